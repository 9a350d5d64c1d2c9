#!/usr/bin/env python3
"""Adds to build/pending.txt every file that does not compile yet, until the rest compiles.
Run from the project root after `mvn install -DskipTests -pl build/aars`: python3 build/narrow.py"""
import re, subprocess, sys

PENDING = "build/pending.txt"
ERR = re.compile(r"^\[ERROR\] (?:file://)?/\S*?/build/app/target/src/(\S+?\.(?:kt|java))[:\[]")

def compile_once():
    out = subprocess.run(["mvn", "-B", "-o", "clean", "compile", "-pl", "build/app"], capture_output=True, text=True).stdout
    files = {m.group(1) for line in out.splitlines() if (m := ERR.match(line))}
    ok = "BUILD SUCCESS" in out
    if not ok and not files:
        sys.stdout.write(out[-3000:])
        sys.exit("build failed outside src/main/java")
    return ok, files

while True:
    ok, files = compile_once()
    if ok:
        break
    pending = set(open(PENDING).read().split())
    print(f"{len(files)} files fail; pending {len(pending)} -> {len(pending | files)}", flush=True)
    open(PENDING, "w").write("".join(f + "\n" for f in sorted(pending | files)))
