// Build step (run by maven-antrun in generate-sources): Maven puts no AAR on a class path, so this
// unpacks the AARs that dependency:copy-dependencies left in <build>/aars/{main,test}, puts their
// classes into <build>/classes or <build>/test-classes (ARouter's android.support references remapped
// to AndroidX), and runs Debian's aapt over the app's and the AARs' resources to make R and the
// resource package that Robolectric loads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Builds the class path and resources that Maven cannot make from AARs. For main and then test, it
 * unpacks each AAR in <build>/aars/<kind>, patches its values XML and copies its jars' classes
 * into the matching classes directory. The main AARs' resource directories and manifest packages
 * are gathered along the way. Finally one aapt run combines them with the app's own resources into
 * R sources and a resource package.
 */
public class AarTool {
    /**
     * ASM internal names, with slashes rather than dots; SimpleRemapper renames only these exact
     * three classes, and other android.support references stay as they are.
     */
    static final Map<String, String> SUPPORT_TO_ANDROIDX = Map.of(
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");

    public static void main(String[] args) throws Exception {
        // args[0] is the build directory; args[1] is the framework resource package passed to aapt
        // as -I.
        Path build = Paths.get(args[0]);
        String frameworkRes = args[1];
        List<String> resDirs = new ArrayList<>();
        // A TreeSet keeps the packages sorted and removes duplicates, so an AAR whose package is
        // already listed adds nothing to --extra-packages.
        Set<String> packages = new TreeSet<>(List.of("com.lanlatra.novel.modules_bookstore", "com.lanlatra.basic"));
        // Only the main pass feeds aapt; test AARs give classes only, into test-classes.
        for (String kind : List.of("main", "test")) {
            Path aars = build.resolve("aars").resolve(kind);
            // A kind with no AAR directory is skipped, so a project without test AARs still
            // builds.
            if (!Files.isDirectory(aars)) continue;
            Path classes = build.resolve(kind.equals("main") ? "classes" : "test-classes");
            Files.createDirectories(classes);
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
                for (Path aar : ds) {
                    // The bare file name names both the unpack directory under <build>/aar and the
                    // "arouter" check for remapping.
                    String name = aar.getFileName().toString().replace(".aar", "");
                    Path dir = build.resolve("aar").resolve(name);
                    // A file of 12345 bytes modified at 67890 ms gives "12345:67890"; an AAR is
                    // unpacked again only when its size or time differs from the stored stamp.
                    String stamp = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
                    Path done = dir.resolve(".done");
                    // The stamp is written only after extraction succeeds, so a run that fails
                    // midway repeats the whole unpack next time.
                    if (!Files.exists(done) || !Files.readString(done).equals(stamp)) {
                        // Existing files are overwritten, but files left from an earlier unpack
                        // that the new AAR lacks are kept.
                        unzip(aar, dir);
                        // The patch runs before aapt reads these directories and is covered by the
                        // same stamp, so it is done once per unpack.
                        patchValues(dir.resolve("res"));
                        List<Path> jars = new ArrayList<>();
                        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                        if (Files.isDirectory(dir.resolve("libs")))
                            try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                                for (Path j : libs) jars.add(j);
                            }
                        for (Path j : jars) extractClasses(j, classes, name.contains("arouter"));
                        Files.writeString(done, stamp);
                    }
                    // Resources count only if the res tree holds at least one regular file, so
                    // AARs with empty or absent res add no -S or package.
                    if (kind.equals("main") && hasFiles(dir.resolve("res"))) {
                        resDirs.add(dir.resolve("res").toString());
                        // Takes the first package attribute in the manifest; a manifest without
                        // one adds no package.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
        }
        Path gen = build.resolve("generated-sources").resolve("aapt");
        Files.createDirectories(gen);
        // -f overwrites earlier output, -m writes R under package directories inside -J, and the
        // relative src paths resolve against the working directory.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-J", gen.toString(),
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        // --custom-package sets R's package, and --extra-packages makes an R for each
        // colon-separated package, so AAR code finds its own R class.
        cmd.addAll(List.of("-I", frameworkRes, "-F", build.resolve("resources.ap_").toString(),
                "--custom-package", "com.lanlatra.novel.modules_index",
                "--extra-packages", String.join(":", packages), "--auto-add-overlay"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero aapt exit fails the build step, since output is inherited and nothing else
        // checks it.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Walks the whole tree; returns false when the directory is missing.
     */
    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Directory entries only create directories; file entries create their parent
                // first, since entries can come in any order.
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Files.copy reads from the ZipInputStream only until the current entry ends.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt v1 wants <item type="id"> and knows no android:lStar (API 31; Debian's framework-res is older).
    static void patchValues(Path res) throws IOException {
        // AARs without res have nothing to patch.
        if (!Files.isDirectory(res)) return;
        try (var s = Files.walk(res)) {
            // Only XML directly in a values* directory such as values or values-v21 is patched;
            // layouts and drawables are left untouched.
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                String xml = Files.readString(f);
                String fixed = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                // Unchanged files are not rewritten, so their contents and modification times stay
                // as they were.
                if (!fixed.equals(xml)) Files.writeString(f, fixed);
            }
        }
    }

    /**
     * Copies every non-directory entry outside META-INF to the same relative path under classes,
     * and remaps .class files when asked.
     */
    static void extractClasses(Path jar, Path classes, boolean remap) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF holds the jar's manifest and signature files, not classes.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                byte[] bytes = in.readAllBytes();
                if (remap && e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    // Flag 0 means ASM computes neither frames nor max stack sizes, and the writer
                    // keeps what the remapper passes through.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, new SimpleRemapper(SUPPORT_TO_ANDROIDX)), 0);
                    bytes = writer.toByteArray();
                }
                // Later jars overwrite same-named files from earlier ones.
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, bytes);
            }
        }
    }
}
