/*
 * The Android steps of the Maven build, run by exec-maven-plugin in generate-sources:
 *   java build/AndroidBuild.java <basedir>
 *
 * 1. AARs: unpacks every AAR that Maven resolved (target/aar-runtime.txt, target/aar-test.txt), puts the classes of
 *    the runtime ones into target/classes and of the test ones into target/test-classes, and keeps a copy of each
 *    AAR's res/ rewritten into forms that Debian's aapt (version 1) reads. An AAR (not androidx's or the support
 *    library's own) whose classes still call android.support.* is first rewritten to androidx by Jetifier
 *    (target/jetifier, copied there by Maven).
 * 2. Sources: copies src/main/java and stubs/ into target/staged-src, less the paths in build/left-out.txt, and drops
 *    from protoc's output (target/generated-sources/protobuf/java, and kitproto for src/main/kitproto) each class
 *    that the staged sources already hold.
 * 3. Resources: links src/main/res, src/main/assets and the AARs' res with aapt into target/resources.ap_, checks that
 *    every number of the given R.java files equals what aapt assigned, and writes and compiles the R classes of the
 *    AAR packages and of the other packages that the staged sources use.
 * 4. Robolectric: writes com/android/tools/test_config.properties into target/test-classes.
 */

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs four steps in a fixed order, all sharing the static paths base and target, which main must
 * set before any other method runs. unpackAars returns Aar records, and linkResources later uses
 * their res copies, manifest packages and R.txt names. stageSources must finish before
 * linkResources, because linkResources scans target/staged-src to decide which R fields each
 * package needs. Most steps are incremental: marker files and size-plus-mtime comparisons let a
 * rerun skip work already done. The resource step links with two type ids swapped, then swaps them
 * back in the binary table, in compiled XML and in R.txt.
 */
public class AndroidBuild {
    /**
     * Used only as android_custom_package in writeTestConfig.
     */
    static final String APP_PACKAGE = "cn.edu.elvevel.taskcenter";
    /**
     * The framework APK passed to aapt with -I; the system property aapt.framework overrides the
     * default path.
     */
    static final String FRAMEWORK = System.getProperty("aapt.framework", "/usr/share/android-framework-res/framework-res.apk");
    /**
     * When AAR res is copied, folders qualified with -vN above this level are dropped.
     */
    static final int MAX_QUALIFIED_API = 29;
    /**
     * The inner-class names accepted as R types. Scanning ignores a reference such as R.foo.bar
     * whose middle part is not listed here, and checkGivenNumbers checks only these classes.
     */
    static final Set<String> R_TYPES = Set.of("anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable",
            "font", "fraction", "id", "integer", "interpolator", "layout", "menu", "mipmap", "navigation", "plurals", "raw",
            "string", "style", "styleable", "transition", "xml");

    /**
     * Set once by main and read by every step.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // The base comes from the first argument and defaults to the working directory.
        // Normalizing it keeps the later relativize and startsWith checks on clean paths.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        long t0 = System.currentTimeMillis();
        // Order matters: linkResources needs the AARs' copied res and R.txt names, and it scans
        // the sources that stageSources writes.
        List<Aar> aars = unpackAars();
        stageSources();
        linkResources(aars);
        // Runs last, because the properties point at the resources.ap_ that linkResources
        // produced.
        writeTestConfig();
        System.out.println("[android] done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    // ---------------------------------------------------------------- AARs

    static class Aar {
        /**
         * name is the AAR file name without .aar and keys every per-AAR directory and marker. pkg
         * is the manifest's package, or null when there is no manifest or no package attribute.
         */
        String name, pkg;
        /**
         * dir is the unpacked AAR under target/aars. res is the aapt-ready copy of its res/; it
         * stays null for test AARs and for AARs without resource files, which keeps them out of
         * linking.
         */
        Path dir, res;
        boolean test;
        /**
         * One pair per R.txt line, e.g. "int string app_name 0x7f0b0001" gives {"string",
         * "app_name"}. The value is dropped because aapt assigns its own.
         */
        List<String[]> rTxt = new ArrayList<>(); // {type, name}
    }

    static List<Aar> unpackAars() throws IOException {
        List<Aar> result = new ArrayList<>();
        // LinkedHashSet keeps Maven's classpath order and drops duplicate paths.
        Set<String> runtime = new LinkedHashSet<>(readClasspath(target.resolve("aar-runtime.txt")));
        Set<String> test = new LinkedHashSet<>(readClasspath(target.resolve("aar-test.txt")));
        // An AAR on both lists counts as runtime only, so its classes land in target/classes and
        // its res gets linked.
        test.removeAll(runtime);
        List<String> all = new ArrayList<>(runtime);
        all.addAll(test);
        // Runtime AARs come first, then the test-only ones, and the result keeps that order.
        for (String file : all) {
            Aar aar = new Aar();
            aar.test = test.contains(file);
            aar.name = Paths.get(file).getFileName().toString().replaceAll("\\.aar$", "");
            aar.dir = target.resolve("aars").resolve(aar.name);
            // The .unpacked marker is written only after unpacking and any Jetifier rewrite have
            // finished, so an interrupted run starts the directory over.
            if (!Files.exists(aar.dir.resolve(".unpacked"))) {
                deleteTree(aar.dir);
                unzip(Paths.get(file), aar.dir);
                String path = file.replace(File.separatorChar, '/');
                // AARs whose path contains an androidx or com/android/support directory are never
                // jetified.
                boolean supportOrAndroidx = path.contains("/androidx/") || path.contains("/com/android/support/");
                if (!supportOrAndroidx && callsSupportLibrary(aar.dir.resolve("classes.jar"))) {
                    Path jetified = target.resolve("jetified").resolve(aar.name + ".aar");
                    Files.createDirectories(jetified.getParent());
                    // Jetifier, with its default config, rewrites the whole AAR into
                    // target/jetified. The unpacked original is then replaced by the rewritten
                    // one, so both classes and res come from it.
                    Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true,
                            false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                            .transform(Set.of(new FileMapping(new File(file), jetified.toFile())), true);
                    deleteTree(aar.dir);
                    unzip(jetified, aar.dir);
                }
                // The marker holds the AAR's path, but only its presence is checked, so a changed
                // AAR with the same file name is not unpacked again.
                Files.writeString(aar.dir.resolve(".unpacked"), file);
            }
            // Classes of test-only AARs go to test-classes, everything else to classes.
            Path classesOut = aar.test ? target.resolve("test-classes") : target.resolve("classes");
            // The marker lives inside the output directory, so cleaning that directory makes the
            // classes extract again even while the AAR stays unpacked.
            Path mark = classesOut.resolve("META-INF/aars/" + aar.name);
            if (!Files.exists(mark)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(aar.dir.resolve("classes.jar"))) jars.add(aar.dir.resolve("classes.jar"));
                Path libs = aar.dir.resolve("libs");
                if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                    // libs jars are sorted and extracted after classes.jar, so when two jars hold
                    // the same entry path, the later jar's copy wins.
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
                for (Path jar : jars) unjarClasses(jar, classesOut);
                Files.createDirectories(mark.getParent());
                Files.writeString(mark, file);
            }
            Path manifest = aar.dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The first package="..." in the manifest text is taken as the package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) aar.pkg = m.group(1);
            }
            Path rTxt = aar.dir.resolve("R.txt");
            if (Files.exists(rTxt)) for (String line : Files.readAllLines(rTxt)) {
                // R.txt lines look like "int type name value" or "int[] styleable Name { ... }".
                // Fields 1 and 2 are the type and name; shorter lines are skipped.
                String[] f = line.split(" ");
                if (f.length >= 3) aar.rTxt.add(new String[]{f[1], f[2]});
            }
            Path res = aar.dir.resolve("res");
            // Test AARs contribute classes only; their resources are not linked into
            // resources.ap_.
            if (!aar.test && Files.isDirectory(res) && hasFiles(res)) {
                aar.res = target.resolve("aar-res").resolve(aar.name);
                // The .done marker sits beside the copy and is written after copyResForAapt
                // returns, so a half-written copy is redone.
                Path done = target.resolve("aar-res").resolve(aar.name + ".done");
                if (!Files.exists(done)) {
                    deleteTree(aar.res);
                    copyResForAapt(res, aar.res);
                    Files.writeString(done, "");
                }
            }
            result.add(aar);
        }
        return result;
    }

    /**
     * Scans raw class bytes for the internal-name prefix android/support/. Class constant pools
     * store class names in that slash form, so a reference to any support class shows up.
     */
    static boolean callsSupportLibrary(Path jar) throws IOException {
        // An AAR without classes.jar counts as not calling the support library.
        if (!Files.exists(jar)) return false;
        byte[] needle = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".class")) continue;
                byte[] b = in.readAllBytes();
                outer:
                for (int i = 0; i + needle.length <= b.length; i++) {
                    for (int j = 0; j < needle.length; j++) if (b[i + j] != needle[j]) continue outer;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The file holds paths joined by the platform's path separator. Only entries ending in .aar
     * are kept, and a missing or blank file yields an empty list.
     */
    static List<String> readClasspath(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).filter(p -> p.endsWith(".aar")).collect(Collectors.toList());
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entry names are resolved and normalized under dir; any name that would land
                // outside it, such as "../x", is skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Files under jni/ are not extracted, although their directory entries are still
                // created by the line above.
                if (e.getName().startsWith("jni/")) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies a jar's classes and resources into out, merging ServiceLoader files instead of
     * overwriting them.
     */
    static void unjarClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Manifests, signature files and module-info.class are skipped, so the merged
                // output carries no jar signature or module descriptor from any single jar.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                        || n.endsWith("module-info.class")) continue;
                Path p = out.resolve(n).normalize();
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                // When an earlier jar already wrote this services file, the files are merged:
                // existing lines first, then the new ones, all trimmed, with blank lines dropped
                // and each line kept once.
                if (n.startsWith("META-INF/services/") && Files.exists(p)) {
                    Set<String> lines = new LinkedHashSet<>(Files.readAllLines(p));
                    lines.addAll(Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")));
                    Files.write(p, lines.stream().map(String::trim).filter(l -> !l.isEmpty()).collect(Collectors.toList()));
                } else {
                    // Any other entry overwrites whatever an earlier jar put at the same path.
                    Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The forms of AAPT2 that aapt 1 refuses, rewritten; folders for API levels above the framework's left out. */
    static void copyResForAapt(Path from, Path to) throws IOException {
        // Macros are gathered from all values folders before any file is written, because a macro
        // may be used in a folder that sorts before the one defining it. A name defined twice
        // keeps its last value in sorted path order.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) {
            // Sorting makes the walk order, and so the winning duplicate macro, independent of the
            // file system.
            files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            // The API qualifier must end the folder name or be followed by a dash. For example,
            // "drawable-v24" is kept, "values-v31" is skipped, and folders without -vN are always
            // kept.
            Matcher api = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
            if (api.find() && Integer.parseInt(api.group(1)) > MAX_QUALIFIED_API) continue;
            Path out = to.resolve(from.relativize(f));
            Files.createDirectories(out.getParent());
            // Non-XML files, such as images, are copied unchanged.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
            String x = Files.readString(f);
            // Every @macro/name reference, in any XML folder, is replaced by that macro's trimmed
            // text before the values-only rewrites run.
            for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey(), e.getValue());
            if (folder.startsWith("values")) {
                // After the uses are replaced, the macro definitions themselves are removed from
                // values files.
                x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // Both the self-closing and the empty-body <id> forms become <item type="id"
                // name="..."/>.
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A percentage dimen becomes a dimen item, e.g. <dimen name="w">50%</dimen>
                // becomes <item type="dimen" name="w">50%</item>.
                x = x.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // For an attr tag that names a framework attribute, e.g. <attr
                // name="android:textColor" format="color"/>, the format attribute is removed and
                // the rest of the tag is kept. quoteReplacement stops a $ or \ in the tag from
                // acting as a group reference.
                Matcher a = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (a.find()) a.appendReplacement(sb, Matcher.quoteReplacement(a.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                x = a.appendTail(sb).toString();
                // In values files, declarations of framework attributes listed in
                // UNKNOWN_FRAMEWORK_ATTRS are removed.
                for (String attr : UNKNOWN_FRAMEWORK_ATTRS) x = x.replaceAll("<attr name=\"android:" + attr + "\"\\s*/>", "");
            }
            // In every XML file, uses of those attributes, e.g. android:lStar="0.5", are removed
            // together with the whitespace before them.
            for (String attr : UNKNOWN_FRAMEWORK_ATTRS) x = x.replaceAll("\\s+android:" + attr + "=\"[^\"]*\"", "");
            Files.writeString(out, x);
        }
    }

    /** Attributes newer than the API 29 framework that aapt links against. */
    static final List<String> UNKNOWN_FRAMEWORK_ATTRS = List.of("lStar");

    // ---------------------------------------------------------------- sources

    static void stageSources() throws IOException {
        // Files are placed under staged-src with their path relative to their own root, so the
        // package layout is kept.
        Path staged = target.resolve("staged-src");
        List<String> leftOut = new ArrayList<>();
        // build/left-out.txt must exist. Blank lines and lines starting with # are ignored.
        for (String line : Files.readAllLines(base.resolve("build/left-out.txt"))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) leftOut.add(line);
        }
        Set<String> prefixes = new HashSet<>(), exact = new HashSet<>();
        // An entry ending in "/" leaves out a whole directory; any other entry leaves out one
        // file. Paths are relative to base, e.g. "stubs/com/x/" or "src/main/java/com/x/Foo.java".
        for (String l : leftOut) (l.endsWith("/") ? prefixes : exact).add(l);
        // Maps each destination in staged-src to its source file. The same map later decides which
        // staged files and which generated protobuf classes to delete.
        Map<Path, Path> wanted = new HashMap<>();
        for (String root : List.of("src/main/java", "stubs")) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            // FOLLOW_LINKS: stubs/ may be a symbolic link (as in a shadow copy of the tree)
            try (Stream<Path> s = Files.walk(r, FileVisitOption.FOLLOW_LINKS)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String rel = base.relativize(f).toString().replace(File.separatorChar, '/');
                    // Only Java and Kotlin files are staged.
                    if (!(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
                    if (exact.contains(rel) || isUnder(rel, prefixes)) continue;
                    Path dest = staged.resolve(r.relativize(f));
                    // Such a clash stops the build instead of letting one root win.
                    if (wanted.put(dest, f) != null) throw new IllegalStateException("two sources for " + dest);
                }
            }
        }
        // Staged files that are no longer wanted, such as a newly left-out one, are removed. Empty
        // directories stay.
        if (Files.isDirectory(staged)) try (Stream<Path> s = Files.walk(staged)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                if (!wanted.containsKey(f)) Files.delete(f);
        }
        // protoc (protobuf-maven-plugin) writes every class of src/main/proto; a class that the staged sources hold stands there
        for (String out : List.of("protobuf/java", "kitproto")) {
            Path gen = target.resolve("generated-sources").resolve(out);
            if (Files.isDirectory(gen)) try (Stream<Path> s = Files.walk(gen)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                    if (wanted.containsKey(staged.resolve(gen.relativize(f).toString()))) Files.delete(f);
            }
        }
        int copied = 0;
        for (Map.Entry<Path, Path> e : wanted.entrySet()) {
            Path dest = e.getKey(), src = e.getValue();
            FileTime mt = Files.getLastModifiedTime(src);
            // A file counts as unchanged when both size and modification time match.
            if (Files.exists(dest) && Files.size(dest) == Files.size(src) && Files.getLastModifiedTime(dest).equals(mt)) continue;
            Files.createDirectories(dest.getParent());
            Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
            // Giving the copy the source's time keeps the check above valid on the next run.
            Files.setLastModifiedTime(dest, mt);
            copied++;
        }
        System.out.println("[android] staged " + wanted.size() + " sources (" + copied + " changed), "
                + leftOut.size() + " entries left out");
    }

    /**
     * Tests each ancestor directory of rel against the prefixes. For "stubs/a/b/C.java" it tries
     * "stubs/", "stubs/a/" and "stubs/a/b/"; a path without '/' never matches.
     */
    static boolean isUnder(String rel, Set<String> prefixes) {
        for (int i = rel.indexOf('/'); i >= 0; i = rel.indexOf('/', i + 1))
            if (prefixes.contains(rel.substring(0, i + 1))) return true;
        return false;
    }

    // ---------------------------------------------------------------- resources and R

    static void linkResources(List<Aar> aars) throws Exception {
        Path assets = base.resolve("src/main/assets");
        Path ids = target.resolve("generated-res/ids");
        List<Path> resDirs = new ArrayList<>();
        // stageRes copies src/main/res with public.xml's type ids swapped. It returns the attr
        // type id that public.xml gives, or 1 when there is none.
        int attrType = stageRes(base.resolve("src/main/res"), target.resolve("staged-res"));
        resDirs.add(target.resolve("staged-res"));
        // Only AARs with a res copy are linked, in the order unpackAars returned them.
        for (Aar a : aars) if (a.res != null) resDirs.add(a.res);
        // Every @+id name used in any linked XML is declared once more as an id item, in one extra
        // res directory that is passed to aapt last.
        writeIds(resDirs, ids.resolve("values/generated_ids.xml"));

        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        // -M and -I give the manifest and the framework. --auto-add-overlay lets a resource that
        // exists only in a later -S directory be added. --no-crunch leaves PNGs as they are.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-crunch",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        cmd.add("-S"); cmd.add(ids.toString());
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // -F writes the linked resources and --output-text-symbols writes R.txt into r-txt. -m -J
        // make aapt write its own R.java files under aapt-r, which this method does not read.
        cmd.addAll(List.of("-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString(),
                "-m", "-J", target.resolve("aapt-r").toString()));
        Files.createDirectories(target.resolve("aapt-r"));
        run(cmd);
        // When public.xml puts attr at a type other than 1, the linked file is swapped back, so
        // resources.ap_ ends up with public.xml's numbering.
        if (attrType != 1) swapTypeIds(target.resolve("resources.ap_"), 1, attrType);

        Map<String, String> values = new LinkedHashMap<>(); // "type/name" -> value as in R.txt
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // Captures "int" or "int[]", the type, the name and the rest of the line as the value.
            Matcher m = Pattern.compile("^(int(?:\\[\\])?) (\\w+) (\\w+) (.*)$").matcher(line);
            // Each R.txt value gets the same swap as the binary file. With attrType 4, an attr id
            // 0x7f010003 reads 0x7f040003, and an anim id 0x7f040002 reads 0x7f010002.
            if (m.matches()) values.put(m.group(2) + "/" + m.group(3), attrType == 1 ? m.group(4).trim() : swapIdsInText(m.group(4).trim(), 1, attrType));
        }
        // aapt 1 has no navigation type: navigation graphs live in res/xml and R.navigation names their ids
        for (String k : new ArrayList<>(values.keySet()))
            if (k.startsWith("xml/")) values.putIfAbsent("navigation/" + k.substring(4), values.get(k));
        // R.java files under src/main/java count as given. Their packages get no generated R, and
        // their numbers must agree with aapt's.
        Map<String, Path> givenR = givenRClasses();
        // Runs before any R is generated, so a mismatch stops the build before target/classes
        // changes.
        checkGivenNumbers(givenR, values);

        // what each package's R must hold
        Map<String, Set<String>> wanted = new TreeMap<>();
        // Per package, maps an AAR styleable name that contains "_android_" and that aapt does not
        // define to the same name with "_" in its place; rClass then takes the value from that
        // name.
        Map<String, Map<String, String>> aliases = new HashMap<>();
        for (Aar a : aars) {
            // Skipped here: AARs without a manifest package, test AARs, and packages whose R.java
            // is given.
            if (a.pkg == null || a.test || givenR.containsKey(a.pkg)) continue;
            Set<String> names = wanted.computeIfAbsent(a.pkg, k -> new TreeSet<>());
            for (String[] r : a.rTxt) {
                String key = r[0] + "/" + r[1];
                // Every R.txt name is wanted even when aapt has no value for it; rClass then
                // writes a placeholder.
                names.add(key);
                if (!values.containsKey(key) && r[0].equals("styleable") && r[1].contains("_android_")) {
                    aliases.computeIfAbsent(a.pkg, k -> new HashMap<>()).put(key, key.replace("_android_", "_"));
                }
            }
        }
        // Adds the names the staged sources reference, possibly in packages that no AAR declared.
        scanSourceUses(target.resolve("staged-src"), values, givenR.keySet(), wanted);

        Path gen = target.resolve("generated-r");
        StringBuilder all = new StringBuilder();
        List<String> sources = new ArrayList<>();
        // generated-r is rebuilt from scratch, so the R.java of a package that is no longer wanted
        // disappears.
        deleteTree(gen);
        // wanted is a TreeMap of TreeSets, so the concatenated text, and its hash, depend only on
        // content.
        for (Map.Entry<String, Set<String>> e : wanted.entrySet()) {
            String java = rClass(e.getKey(), e.getValue(), values, aliases.getOrDefault(e.getKey(), Map.of()));
            Path f = gen.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java);
            sources.add(f.toString());
            all.append(java);
        }
        String hash = sha1(all.toString());
        Path rClasses = target.resolve("r-classes"), stamp = rClasses.resolve(".hash");
        // Recompiles only when the stamp is missing or differs. The stamp is written last, so a
        // failed compile leaves none and the next run tries again.
        if (!(Files.exists(stamp) && Files.readString(stamp).equals(hash))) {
            deleteTree(rClasses);
            Files.createDirectories(rClasses);
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            // --release 17 compiles against the Java 17 API whatever JDK runs the build.
            List<String> args = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "-d", rClasses.toString(), "--release", "17"));
            args.addAll(sources);
            // Null streams make javac use the standard streams; a nonzero result stops the build.
            if (javac.run(null, null, null, args.toArray(new String[0])) != 0) throw new IllegalStateException("javac of R failed");
            Files.writeString(stamp, hash);
        }
        // Copied on every run, even when compilation was skipped, so a cleaned target/classes gets
        // them back. Only .class files are copied, so the .hash stamp stays behind.
        copyTree(rClasses, target.resolve("classes"));
        System.out.println("[android] linked " + values.size() + " resources; R classes for " + wanted.size() + " packages");
    }

    /*
     * aapt 1 insists that attr is the package's first type (id 0x01), while the given R classes number anim 0x01 and
     * attr 0x04. So aapt links with the two type ids of public.xml swapped, and the ids are swapped back afterwards in
     * resources.arsc, in every compiled XML file and in R.txt.
     */

    /** Mirrors src/main/res into staged, with public.xml's attr type swapped to 0x01; returns the given attr type id. */
    static int stageRes(Path res, Path staged) throws IOException {
        // Stays 1 when public.xml is missing or declares no attr in package 0x7f; then nothing is
        // swapped anywhere.
        int attrType = 1;
        Path pub = res.resolve("values/public.xml");
        String pubText = Files.exists(pub) ? Files.readString(pub) : "";
        // Only the first attr declaration counts; e.g. id="0x7f040000" gives attrType 4.
        Matcher m = Pattern.compile("<public type=\"attr\" name=\"[^\"]+\" id=\"0x7f([0-9a-fA-F]{2})").matcher(pubText);
        if (m.find()) attrType = Integer.parseInt(m.group(1), 16);
        Set<Path> wanted = new HashSet<>();
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path dest = staged.resolve(res.relativize(f));
                wanted.add(dest);
                if (f.equals(pub)) {
                    // swapIdsInText exchanges type 1 and attrType in every id, so attrs move to
                    // 0x01 and whatever public.xml put at 0x01 moves to attrType.
                    String text = attrType == 1 ? pubText : swapIdsInText(pubText, 1, attrType);
                    // The file is rewritten only when its text differs, so an unchanged copy is
                    // left untouched.
                    if (!Files.exists(dest) || !Files.readString(dest).equals(text)) {
                        Files.createDirectories(dest.getParent());
                        Files.writeString(dest, text);
                    }
                    continue;
                }
                FileTime mt = Files.getLastModifiedTime(f);
                // The same size-plus-mtime test as in stageSources.
                if (Files.exists(dest) && Files.size(dest) == Files.size(f) && Files.getLastModifiedTime(dest).equals(mt)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                Files.setLastModifiedTime(dest, mt);
            }
        }
        // Created even when src/main/res is missing, so the walk below and aapt's -S still find a
        // directory.
        Files.createDirectories(staged);
        try (Stream<Path> s = Files.walk(staged)) {
            // Removes staged files whose source is gone.
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) if (!wanted.contains(f)) Files.delete(f);
        }
        return attrType;
    }

    /**
     * Exchanges type bytes a and b in an id of package 0x7f and leaves every other id alone. For
     * example, swapType(0x7f040012, 1, 4) gives 0x7f010012, and 0x7f020005 is returned unchanged.
     */
    static int swapType(int id, int a, int b) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        if (t == a) t = b; else if (t == b) t = a; else return id;
        // The mask clears bits 16 to 23, the type byte, before the new type is put in.
        return (id & 0xff00ffff) | (t << 16);
    }

    /**
     * Rewrites every 0x7f id literal in text with swapType. The output always has eight lowercase
     * hex digits, e.g. "0x7F04000A" becomes "0x7f01000a" for a=1, b=4.
     */
    static String swapIdsInText(String text, int a, int b) {
        Matcher m = Pattern.compile("0x7f[0-9a-fA-F]{6}").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swapType((int) Long.parseLong(m.group().substring(2), 16), a, b)));
        return m.appendTail(sb).toString();
    }

    /**
     * Rewrites the zip entry by entry into a temporary sibling file, then moves that over the
     * original.
     */
    static void swapTypeIds(Path apk, int a, int b) throws IOException {
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(tmp)))) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                byte[] data;
                try (InputStream in = zip.getInputStream(e)) { data = in.readAllBytes(); }
                // The binary resource formats are little-endian, so the buffer is set to match
                // before any field is read.
                java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                // resources.arsc gets the table walk. .xml entries that start with chunk type
                // 0x0003 get the compiled-XML walk. Text XML and all other entries are copied
                // unchanged.
                if (e.getName().equals("resources.arsc")) swapInTable(buf, a, b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) swapInXml(buf, a, b);
                // The new entry takes only the name and the method from the old one, so the stream
                // computes size and CRC for compressed data itself.
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before a stored entry is
                // written.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        // The original is replaced only after try-with-resources has written and closed the whole
        // temporary zip.
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Reads the 4-byte id at at and writes it back with types a and b exchanged.
     */
    static void swapRef(java.nio.ByteBuffer buf, int at, int a, int b) {
        buf.putInt(at, swapType(buf.getInt(at), a, b));
    }

    /** A Res_value at the offset: references and attribute references get their type swapped. */
    static void swapValue(java.nio.ByteBuffer buf, int at, int a, int b) {
        // A Res_value is a 2-byte size, a zero byte, the data type, then 4 data bytes. Only the
        // four reference codes below carry ids to swap; strings, colors, integers and the like
        // stay.
        int dataType = buf.get(at + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) swapRef(buf, at + 4, a, b);
    }

    static void swapInTable(java.nio.ByteBuffer buf, int a, int b) {
        // Walks the top-level chunks after the table header, stepping by each chunk's size; only
        // package chunks are rewritten.
        int pos = buf.getShort(2) & 0xffff, end = buf.getInt(4);
        while (pos < end) {
            int type = buf.getShort(pos) & 0xffff, size = buf.getInt(pos + 4);
            if (type == 0x0200) swapInPackage(buf, pos, a, b);
            pos += size;
        }
    }

    static void swapInPackage(java.nio.ByteBuffer buf, int pkg, int a, int b) {
        // Only package 0x7f is touched; other packages keep their ids.
        if (buf.getInt(pkg + 8) != 0x7f) return;
        int headerSize = buf.getShort(pkg + 2) & 0xffff, size = buf.getInt(pkg + 4);
        // The type strings offset follows the package header's 4-byte id and its 256-byte name
        // field.
        int typeStrings = pkg + buf.getInt(pkg + 8 + 4 + 256);
        // The string offset array follows the pool header, and entry i names type i+1. Swapping
        // the two offsets swaps the names of types a and b.
        int offsets = typeStrings + (buf.getShort(typeStrings + 2) & 0xffff);
        int oa = buf.getInt(offsets + 4 * (a - 1)), ob = buf.getInt(offsets + 4 * (b - 1));
        buf.putInt(offsets + 4 * (a - 1), ob);
        buf.putInt(offsets + 4 * (b - 1), oa);
        // Walks the chunks inside the package, after its header.
        for (int pos = pkg + headerSize; pos < pkg + size; ) {
            int type = buf.getShort(pos) & 0xffff, chunkHeader = buf.getShort(pos + 2) & 0xffff, chunkSize = buf.getInt(pos + 4);
            // Type-spec and type chunks both hold their type id in the byte at offset 8.
            // Exchanging it moves their entries to the other type.
            if (type == 0x0202 || type == 0x0201) {
                int id = buf.get(pos + 8) & 0xff;
                if (id == a) buf.put(pos + 8, (byte) b); else if (id == b) buf.put(pos + 8, (byte) a);
            }
            if (type == 0x0201) {
                // The entry count is at offset 12 and the start of the entry data at 16; the table
                // of per-entry offsets follows the chunk header.
                int count = buf.getInt(pos + 12), entries = pos + buf.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = buf.getInt(pos + chunkHeader + 4 * i);
                    // -1 marks an entry that this configuration lacks.
                    if (off == -1) continue;
                    int entry = entries + off;
                    int entrySize = buf.getShort(entry) & 0xffff, flags = buf.getShort(entry + 2) & 0xffff;
                    // Flag 0x0001 marks a map entry: its parent reference at +8 and each map
                    // item's name and value are swapped. Otherwise a single Res_value follows the
                    // entry header.
                    if ((flags & 0x0001) != 0) {
                        swapRef(buf, entry + 8, a, b);
                        int maps = buf.getInt(entry + 12);
                        // Each map item is 12 bytes: a 4-byte name id followed by an 8-byte
                        // Res_value.
                        for (int j = 0, map = entry + entrySize; j < maps; j++, map += 12) {
                            swapRef(buf, map, a, b);
                            swapValue(buf, map + 4, a, b);
                        }
                    } else {
                        swapValue(buf, entry + entrySize, a, b);
                    }
                }
            }
            pos += chunkSize;
        }
    }

    /**
     * Walks the chunks of a compiled XML file after its header, stepping by each chunk's size.
     */
    static void swapInXml(java.nio.ByteBuffer buf, int a, int b) {
        int end = buf.getInt(4);
        for (int pos = buf.getShort(2) & 0xffff; pos < end; ) {
            int type = buf.getShort(pos) & 0xffff, header = buf.getShort(pos + 2) & 0xffff, size = buf.getInt(pos + 4);
            // The resource map is an array of 4-byte attribute ids, and each is swapped.
            if (type == 0x0180) {
                for (int i = pos + header; i < pos + size; i += 4) swapRef(buf, i, a, b);
            } else if (type == 0x0102) {
                // In a start-element chunk the attribute extension follows the chunk header. Its
                // fields at 8, 10 and 12 give where the attributes start, the size of each, and
                // how many there are.
                int ext = pos + header;
                // Each attribute's typed value sits 12 bytes in, after its namespace, name and
                // raw-value fields.
                int start = buf.getShort(ext + 8) & 0xffff, attrSize = buf.getShort(ext + 10) & 0xffff, count = buf.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(buf, ext + start + i * attrSize + 12, a, b);
            } else if (type == 0x0104) {
                // A CDATA chunk's typed value follows its header and a 4-byte data field.
                swapValue(buf, pos + header + 4, a, b);
            }
            pos += size;
        }
    }

    /**
     * Collects each @+id/name from every XML file under resDirs into one sorted set and writes
     * them as id items; names may contain dots.
     */
    static void writeIds(List<Path> resDirs, Path out) throws IOException {
        Set<String> ids = new TreeSet<>();
        Pattern p = Pattern.compile("@\\+id/([\\w.]+)");
        for (Path d : resDirs) try (Stream<Path> s = Files.walk(d)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                Matcher m = p.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.createDirectories(out.getParent());
        // Written only on change, so an identical file is left untouched.
        if (!Files.exists(out) || !Files.readString(out).equals(sb.toString())) Files.writeString(out, sb.toString());
    }

    /** The R.java files that the first commit holds: package -> file. */
    static Map<String, Path> givenRClasses() throws IOException {
        // A TreeMap sorted by package. A second R.java in the same package replaces the first.
        Map<String, Path> result = new TreeMap<>();
        // src/main/java must exist, because Files.walk throws otherwise.
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.getFileName().toString().equals("R.java"))::iterator) {
                Matcher m = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(Files.readString(f));
                if (m.find()) result.put(m.group(1), f);
            }
        }
        return result;
    }

    /**
     * Compares every int field of each given R type class with aapt's value, and checks that
     * styleable arrays hold only attrs that aapt defined. All problems are gathered before the
     * build fails.
     */
    static void checkGivenNumbers(Map<String, Path> givenR, Map<String, String> values) throws IOException {
        List<String> wrong = new ArrayList<>();
        Set<Long> attrIds = new HashSet<>();
        // aapt's attr ids as numbers, already swapped back, for the styleable array check.
        for (Map.Entry<String, String> e : values.entrySet()) if (e.getKey().startsWith("attr/")) attrIds.add(Long.decode(e.getValue()));
        // Class headers split the file: each type's body runs from its header to the next header
        // or the end, so nested classes are found without counting braces.
        Pattern cls = Pattern.compile("class (\\w+)\\s*\\{");
        Pattern field = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        Pattern array = Pattern.compile("public static (?:final )?int\\[\\] (\\w+)\\s*=\\s*(?:new int\\[\\]\\s*)?\\{([^}]*)\\}", Pattern.DOTALL);
        for (Path f : givenR.values()) {
            String text = Files.readString(f);
            List<int[]> classes = new ArrayList<>(); // {start, end-of-type-name}
            Matcher c = cls.matcher(text);
            List<String> names = new ArrayList<>();
            List<Integer> starts = new ArrayList<>();
            while (c.find()) { names.add(c.group(1)); starts.add(c.start()); }
            for (int i = 0; i < names.size(); i++) {
                String type = names.get(i);
                // The outer class R, any class whose name is not an R type, and navigation are
                // skipped.
                if (!R_TYPES.contains(type) || type.equals("navigation")) continue; // aapt 1 has no navigation type
                String body = text.substring(starts.get(i), i + 1 < names.size() ? starts.get(i + 1) : text.length());
                Matcher m = field.matcher(body);
                // For styleable the loop never starts, so its index fields are not compared with
                // aapt's values.
                while (m.find() && !type.equals("styleable")) {
                    // Values may be hex or decimal, e.g. "0x7f040001" or "2130968577"; Long.decode
                    // reads both.
                    long given = Long.decode(m.group(2));
                    String have = values.get(type + "/" + m.group(1));
                    if (have == null) wrong.add(f + ": " + type + "/" + m.group(1) + " is not defined");
                    else if (Long.decode(have) != given)
                        wrong.add(f + ": " + type + "/" + m.group(1) + " is " + have + ", given " + m.group(2));
                }
                // a styleable's own order and its framework attrs are the given class's business (this framework lacks
                // some): what must hold is that each of the app's attrs in it has the given number
                m = array.matcher(body);
                // Each array element in package 0x7f must be one of aapt's attr ids. Framework
                // entries and the order of the array are not checked.
                while (m.find())
                    for (long id : parseInts(m.group(2)))
                        if ((id >>> 24) == 0x7f && !attrIds.contains(id))
                            wrong.add(f + ": styleable/" + m.group(1) + " holds " + id + ", which is no attr here");
            }
        }
        // At most 200 messages are printed before the build stops with the total count.
        if (!wrong.isEmpty()) {
            wrong.stream().limit(200).forEach(System.err::println);
            throw new IllegalStateException(wrong.size() + " numbers of the given R classes differ from aapt's");
        }
    }

    /**
     * Splits on commas and decodes each non-blank part, so "{ }" content yields an empty list.
     */
    static List<Long> parseInts(String s) {
        List<Long> r = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) r.add(Long.decode(p.trim()));
        return r;
    }

    /**
     * Captures the package name in Java or Kotlin files; no semicolon is required.
     */
    static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
    /**
     * Matches "import a.b.R" and Kotlin's "import a.b.R as Alias".
     */
    static final Pattern IMPORT_R = Pattern.compile("^\\s*import\\s+([\\w.]+)\\.R(?:\\s+as\\s+(\\w+))?\\s*;?\\s*$", Pattern.MULTILINE);
    /**
     * Matches imports of a whole type class, "import a.b.R.string", or of one field, "import
     * a.b.R.string.app_name".
     */
    static final Pattern IMPORT_R_MEMBER = Pattern.compile("^\\s*import\\s+([\\w.]+)\\.R\\.(\\w+)(?:\\.(\\w+))?(?:\\s+as\\s+\\w+)?\\s*;?\\s*$", Pattern.MULTILINE);
    /**
     * Matches fully qualified uses such as com.x.R.string.app_name, whose package must start with
     * a lowercase letter.
     */
    static final Pattern QUALIFIED = Pattern.compile("\\b([a-z]\\w*(?:\\.[a-z_]\\w*)+)\\.R\\.(\\w+)\\.(\\w+)");

    /** Adds to wanted the R names that the staged sources use, by package. */
    static void scanSourceUses(Path staged, Map<String, String> values, Set<String> given, Map<String, Set<String>> wanted) throws IOException {
        // Groups aapt's keys by type, so an import of a whole type class such as R.string can want
        // every name of that type.
        Map<String, Set<String>> byType = new HashMap<>();
        for (String k : values.keySet()) byType.computeIfAbsent(k.substring(0, k.indexOf('/')), t -> new TreeSet<>()).add(k);
        try (Stream<Path> s = Files.walk(staged)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String text = Files.readString(f);
                Matcher pm = PACKAGE.matcher(text);
                // A file without a package gets "", which want ignores.
                String own = pm.find() ? pm.group(1) : "";
                Map<String, String> alias = new HashMap<>();
                // A bare R refers to the file's own package unless an import says otherwise. An
                // alias import adds another name for the imported package.
                alias.put("R", own);
                Matcher m = IMPORT_R.matcher(text);
                while (m.find()) alias.put(m.group(2) == null ? "R" : m.group(2), m.group(1));
                m = IMPORT_R_MEMBER.matcher(text);
                while (m.find()) {
                    // Only R types count; any other member imported after R is skipped.
                    if (!R_TYPES.contains(m.group(2))) continue;
                    if (m.group(3) != null) want(wanted, given, values, m.group(1), m.group(2) + "/" + m.group(3));
                    else for (String k : byType.getOrDefault(m.group(2), Set.of())) want(wanted, given, values, m.group(1), k);
                }
                // Fully qualified uses name their package directly.
                m = QUALIFIED.matcher(text);
                while (m.find()) if (R_TYPES.contains(m.group(2))) want(wanted, given, values, m.group(1), m.group(2) + "/" + m.group(3));
                for (Map.Entry<String, String> a : alias.entrySet()) {
                    // The lookbehind rejects a match preceded by a word character or a dot, so
                    // "MyR.string.x" and "a.R.string.x" are not read as uses of the alias R.
                    Matcher u = Pattern.compile("(?<![\\w.])" + a.getKey() + "\\.(\\w+)\\.(\\w+)").matcher(text);
                    while (u.find()) if (R_TYPES.contains(u.group(1))) want(wanted, given, values, a.getValue(), u.group(1) + "/" + u.group(2));
                }
            }
        }
    }

    /**
     * Records key for pkg in wanted. The framework package "android", packages with a given R, and
     * files without a package are ignored.
     */
    static void want(Map<String, Set<String>> wanted, Set<String> given, Map<String, String> values, String pkg, String key) {
        if (pkg.isEmpty() || pkg.equals("android") || given.contains(pkg)) return;
        // The package gets an entry even when aapt does not know key, so its R class is still
        // generated, possibly with no fields.
        Set<String> names = wanted.computeIfAbsent(pkg, k -> new TreeSet<>());
        // Names that aapt never assigned are not added here, unlike the AAR R.txt names in
        // linkResources.
        if (values.containsKey(key)) names.add(key);
        if (key.startsWith("styleable/")) { // an array brings its index fields, an index field its array
            String name = key.substring(10);
            // "styleable/Foo" brings every "styleable/Foo_..." key, and "styleable/Foo_bar" brings
            // "styleable/Foo".
            for (String k : values.keySet())
                if (k.startsWith("styleable/") && (k.startsWith(key + "_") || name.startsWith(k.substring(10) + "_"))) names.add(k);
        }
    }

    /**
     * Builds R source text for pkg: one nested class per type in type order, and each field in
     * name order.
     */
    static String rClass(String pkg, Set<String> names, Map<String, String> values, Map<String, String> aliases) {
        Map<String, List<String>> byType = new TreeMap<>();
        for (String k : names) byType.computeIfAbsent(k.substring(0, k.indexOf('/')), t -> new ArrayList<>()).add(k);
        // R and each nested class get a private constructor, so none of them can be instantiated
        // from outside.
        StringBuilder sb = new StringBuilder("/* Generated by build/AndroidBuild.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("    public static final class ").append(e.getKey()).append(" {\n        private ")
                    .append(e.getKey()).append("() {}\n");
            for (String k : e.getValue()) {
                String name = k.substring(k.indexOf('/') + 1);
                String v = values.get(k);
                // When aapt lacks the name, the "_android_" alias recorded in linkResources
                // supplies its value.
                if (v == null && aliases.containsKey(k)) v = values.get(aliases.get(k));
                // A name aapt never defined gets a placeholder: an empty array for a styleable
                // name without "_", and 0 for anything else, index fields included.
                if (v == null) v = k.startsWith("styleable/") && !name.contains("_") ? "{ }" : "0";
                // A value starting with "{" is an R.txt array and becomes an int[] field. The
                // fields are not final, so they are not constant variables and javac does not
                // inline their values into classes compiled against them.
                if (v.startsWith("{")) sb.append("        public static int[] ").append(name).append(" = ").append(v).append(";\n");
                else sb.append("        public static int ").append(name).append(" = ").append(v).append(";\n");
            }
            sb.append("    }\n");
        }
        return sb.append("}\n").toString();
    }

    // ---------------------------------------------------------------- Robolectric

    static void writeTestConfig() throws IOException {
        // Robolectric reads this file from the test classpath to find the manifest, the linked
        // resources and the assets.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        p.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        Path assets = base.resolve("src/main/assets");
        // When src/main/assets is missing, an empty target/no-assets directory is created and
        // named instead, so the property always points at an existing directory.
        if (!Files.isDirectory(assets)) Files.createDirectories(assets = target.resolve("no-assets"));
        p.setProperty("android_merged_assets", assets.toString());
        p.setProperty("android_custom_package", APP_PACKAGE);
        try (Writer w = Files.newBufferedWriter(f)) { p.store(w, "written by build/AndroidBuild.java"); }
    }

    // ---------------------------------------------------------------- helpers

    static void run(List<String> cmd) throws IOException, InterruptedException {
        // stderr is merged into stdout, so one read drains all of the process's output.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            // The message names aapt; run is called only for aapt here.
            throw new IllegalStateException("aapt failed (" + rc + ")");
        }
        // Even on success, lines containing "rror" (this catches both "Error" and "error") are
        // printed, at most 50.
        String shown = Arrays.stream(out.split("\n")).filter(l -> l.contains("rror")).limit(50).collect(Collectors.joining("\n"));
        if (!shown.isEmpty()) System.out.println(shown);
    }

    /**
     * True when any regular file lies anywhere under dir, so a res/ holding only empty folders
     * counts as having none.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * Copies only .class files and keeps their relative paths; the .hash stamp and all other files
     * stay behind.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".class"))::iterator) {
                Path out = to.resolve(from.relativize(f));
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Deletes dir and all it holds; reverse path order puts children before parents, so each
     * directory is empty when it is deleted. A missing dir is left as is.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    /**
     * The SHA-1 of the UTF-8 text as 40 lowercase hex characters.
     */
    static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
