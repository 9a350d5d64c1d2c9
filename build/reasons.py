#!/usr/bin/env python3
"""Prints the files left out of the build, each with the compiler's first error in it (the
README gives each one's reason by hand), and with --widen first brings back every pending file that compiles now.
Run from the project root after `mvn install -DskipTests -pl build/aars`: python3 build/reasons.py [--widen]
Kotlin errors come from one compile of every file; Java errors from one compile of every Java file
beside the Kotlin that compiles (javac runs only after Kotlin passes)."""
import re, subprocess, sys

PENDING = "build/pending.txt"
ERR = re.compile(r"^\[ERROR\] (?:file://)?/\S*?/build/app/target/src/(\S+?\.(?:kt|java)):?\[?(\d+)[:,](\d+)\]?:? ?(.*)$")
OWN = "no error of its own: uses files that are left out themselves"

def first_errors(pending, into):
    open(PENDING, "w").write("".join(f + "\n" for f in pending))
    lines = subprocess.run(["mvn", "-B", "-o", "clean", "compile", "-pl", "build/app"],
                           capture_output=True, text=True).stdout.splitlines()
    for i, line in enumerate(lines):
        m = ERR.match(line)
        if not m or m.group(1) in into:
            continue
        msg = m.group(4).strip()
        nxt = lines[i + 1].replace("[ERROR]", "").strip() if i + 1 < len(lines) else ""
        if not msg:
            msg = nxt
        elif msg.startswith("cannot find symbol") and "symbol:" in nxt:
            msg += " (" + " ".join(nxt.split()) + ")"
        into[m.group(1)] = msg

def reasons(pending):
    errors = {}
    first_errors([], errors)
    first_errors([f for f in pending if f.endswith(".kt")], errors)
    open(PENDING, "w").write("".join(f + "\n" for f in pending))
    return errors

pending = open(PENDING).read().split()
errors = reasons(pending)
if "--widen" in sys.argv:
    pending = [f for f in pending if f in errors]
    open(PENDING, "w").write("".join(f + "\n" for f in pending))
    subprocess.run([sys.executable, "build/narrow.py"], check=True)
    pending = open(PENDING).read().split()
    errors = reasons(pending)
print("".join(f"- `{f}`: {errors.get(f, OWN)}\n" for f in pending), end="")
