import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Unpacks every AAR in a folder: classes.jar and libs/*.jar into one classes folder, and res/,
 * R.txt and AndroidManifest.xml into <out>/<aar name>/. Library resources written for aapt2 are
 * rewritten so that Debian's aapt (v1) reads them.
 * Usage: java Unpack.java <aar dir> <classes dir> <res out dir>
 */
public class Unpack {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), out = Paths.get(args[2]);
        Files.createDirectories(classes);
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        if (files == null) return;
        Arrays.sort(files);
        for (File aar : files) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            Path dir = out.resolve(name);
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path target = dir.resolve(n);
                        Files.createDirectories(target.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.startsWith("res/") && n.endsWith(".xml")) data = rewrite(n, new String(data, "UTF-8")).getBytes("UTF-8");
                        Files.write(target, data);
                    }
                }
            }
        }
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            boolean meta = n.startsWith("META-INF/") && !n.startsWith("META-INF/services/");
            if (e.isDirectory() || meta && !n.endsWith(".kotlin_module")) continue;
            Path target = classes.resolve(n);
            // Kotlin finds top-level functions through every META-INF/*.kotlin_module: keep each one.
            for (int i = 2; meta && Files.exists(target); i++) target = classes.resolve(n.replace(".kotlin_module", i + ".kotlin_module"));
            Files.createDirectories(target.getParent());
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The three rewrites aapt v1 needs in resources written for aapt2. */
    static String rewrite(String path, String xml) {
        if (path.startsWith("res/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]*)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]*\")", "<attr $1");
        } else {
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }
}
