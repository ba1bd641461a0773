/*
 * Prepares Android libraries and resources for a plain JVM build. main unpacks each library
 * archive, copies its classes and nested jars into output folders, and rewrites its res files. It
 * then merges the manifests with mergeManifests and runs the external aapt tool over the app res
 * plus every rewritten library res. Last, it builds per-library R classes from the app R that aapt
 * generated and writes a properties file that names the merged manifest, the resource package and
 * the app package. The order matters: aapt reads the merged manifest and the rewritten res dirs,
 * and writeLibraryRs reads the R.java that aapt writes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The build's Android step (run by the pom in generate-sources, as a JDK single-file program):
 * unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test} (classes into
 * target/classes, test-only ones into target/test-libs), rewrites the libraries' res into a form
 * Debian's aapt v1 reads, merges the manifests, runs aapt once for the app and all libraries
 * (R.java, resources.ap_ with the assets), writes each library's R with the ids of the app's R,
 * and writes the test_config.properties through which Robolectric finds the resources.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class AndroidPrep {
    /**
     * Replaces ${applicationId} in library manifests, locates the app's generated R.java, is the
     * target of every library R field, and is the custom package in the test config.
     */
    static final String APP = "com.teldevo.barandeh";
    /**
     * The namespace-aware DOM reads every android:name attribute through this URI.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * There is no check on the argument count, so fewer than three arguments fail with an index
     * exception.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String framework = args[2];
        Path work = target.resolve("android"), classes = target.resolve("classes"), testLibs = target.resolve("test-libs");
        // The android work dir is wiped on each run so unpacked archives and rewritten res from
        // earlier builds do not remain; classes and test-libs are only created, never cleared.
        deleteTree(work);
        Files.createDirectories(work);
        Files.createDirectories(classes);
        Files.createDirectories(testLibs);

        // Holds the archive names seen in main scope; main is processed first because of the array
        // order, so a test-scope archive with the same name is skipped.
        Set<String> mainNames = new HashSet<>();
        List<Path> libs = new ArrayList<>();
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            // Archives are sorted by file name so the processing order is stable between runs,
            // including which copy of a class file wins when a later archive overwrites it.
            try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : aars) {
                // For example, foo-1.2.aar gives foo-1.2, which names its folder under work/aar.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                if (scope.equals("test") && mainNames.contains(name)) continue;
                if (scope.equals("main")) mainNames.add(name);
                Path out = work.resolve("aar").resolve(name);
                unzip(aar, out);
                Path dest = scope.equals("main") ? classes : testLibs;
                if (Files.exists(out.resolve("classes.jar"))) unzipClasses(out.resolve("classes.jar"), dest);
                if (Files.isDirectory(out.resolve("libs")))
                    try (Stream<Path> s = Files.list(out.resolve("libs"))) {
                        for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzipClasses(j, dest);
                    }
                // Only main-scope libraries go on to res rewriting, manifest merging and library R
                // generation; test-scope ones add classes only.
                if (scope.equals("main")) libs.add(out);
            }
        }

        // library res rewritten for aapt v1
        List<Path> resDirs = new ArrayList<>();
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            // Each library's rewritten res goes to work/res/<archive name>, so files with the same
            // relative path in two libraries do not collide.
            Path fixed = work.resolve("res").resolve(lib.getFileName().toString());
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path to = fixed.resolve(res.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    // folder is the immediate parent directory, such as values-v21 or layout;
                    // values* XML gets its id tags rewritten, and all other XML gets its @id
                    // references rewritten.
                    String folder = f.getParent().getFileName().toString();
                    if (f.toString().endsWith(".xml")) {
                        String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                        if (folder.startsWith("values")) {
                            // For example, <id name="foo"/> becomes <item type="id" name="foo"/>;
                            // the next line handles the open-and-close form with only whitespace
                            // inside.
                            x = x.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                            x = x.replaceAll("<id name=\"([^\"]*)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                            x = fixStyleables(x);
                        } else {
                            // "@id/x becomes "@+id/x, so aapt declares the id from the layout
                            // itself instead of requiring a declaration elsewhere.
                            x = x.replaceAll("\"@id/", "\"@+id/");
                        }
                        Files.write(to, x.getBytes(StandardCharsets.UTF_8));
                    } else {
                        // Non-XML files such as images are copied byte for byte.
                        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            resDirs.add(fixed);
        }

        Path manifest = work.resolve("AndroidManifest.xml");
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), libs, manifest);

        Path rDir = target.resolve("generated-sources/r");
        // Cleared so that R files for libraries dropped since the last build do not remain.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path assets = base.resolve("src/main/assets");
        Path apk = target.resolve("resources.ap_");
        // -m makes aapt create package folders under -J, and --auto-add-overlay lets later -S dirs
        // add resources the earlier ones lack. The app res is the first -S, so aapt gives it
        // priority over library res.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-J", rDir.toString(), "-F", apk.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO sends aapt's output to the build console; a nonzero exit stops the build
        // before any library R is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Must run after aapt, because it parses the app R.java that aapt just generated.
        writeLibraryRs(rDir, libs);

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, ("android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + APP + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** aapt v1 refuses format= on android: attributes inside declare-styleable. */
    static String fixStyleables(String x) {
        // The non-greedy [\s\S]*? matches each declare-styleable block on its own, across line
        // breaks, so attrs outside these blocks keep their format.
        Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // The two replacements cover format after name and format before name. For example,
            // <attr name="android:text" format="string"/> becomes <attr name="android:text"/>,
            // while non-android attrs keep their format.
            String block = m.group().replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            // quoteReplacement stops a $ or backslash in the block from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void mergeManifests(Path appManifest, List<Path> libs, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        // Library entries are merged only into the first application element.
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element root = app.getDocumentElement();
        Element application = (Element) root.getElementsByTagName("application").item(0);
        Set<String> seen = new HashSet<>();
        // Keys have the form tag:name, for example uses-permission:android.permission.INTERNET.
        // App elements without android:name are not recorded, while library ones get an empty
        // name, so only the first nameless element of each tag is added.
        for (Element e : children(root)) if (e.hasAttributeNS(ANDROID_NS, "name")) seen.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
        for (Element e : children(application)) if (e.hasAttributeNS(ANDROID_NS, "name")) seen.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            // The placeholder is replaced in the raw text before parsing, so it changes in every
            // attribute where it appears.
            String text = new String(Files.readAllBytes(m), StandardCharsets.UTF_8).replace("${applicationId}", APP);
            Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            Element lroot = d.getDocumentElement();
            for (Element e : children(lroot)) {
                String tag = e.getTagName();
                // Of a library's top-level elements only permissions are merged, and others such
                // as uses-sdk are dropped; permissions are inserted before application to keep
                // them ahead of it.
                if (tag.equals("uses-permission") || tag.equals("permission")) {
                    if (seen.add(tag + ":" + e.getAttributeNS(ANDROID_NS, "name"))) root.insertBefore(importClean(app, e), application);
                } else if (tag.equals("application")) {
                    for (Element c : children(e)) {
                        // A new component is copied whole, and a repeated one falls through to the
                        // meta-data joining below.
                        if (seen.add(c.getTagName() + ":" + c.getAttributeNS(ANDROID_NS, "name"))) {
                            application.appendChild(importClean(app, c));
                            continue;
                        }
                        // the same component in several libraries: its meta-data (e.g. Firebase's
                        // component registrars) are joined
                        Element same = null;
                        for (Element a : children(application))
                            if (a.getTagName().equals(c.getTagName()) && a.getAttributeNS(ANDROID_NS, "name").equals(c.getAttributeNS(ANDROID_NS, "name"))) same = a;
                        Set<String> has = new HashSet<>();
                        for (Element md : children(same)) has.add(md.getTagName() + ":" + md.getAttributeNS(ANDROID_NS, "name"));
                        for (Element md : children(c))
                            if (md.getTagName().equals("meta-data") && has.add("meta-data:" + md.getAttributeNS(ANDROID_NS, "name"))) same.appendChild(importClean(app, md));
                    }
                }
            }
        }
        // The default transformer writes the DOM as it is, with no indentation added.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(out.toFile()));
    }

    static Node importClean(Document into, Element e) {
        // importNode makes a deep copy owned by the app document so it can be inserted there, and
        // the library's element is left unchanged.
        Element copy = (Element) into.importNode(e, true);
        stripTools(copy);
        return copy;
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // The loop runs backwards because removing an attribute shifts the NamedNodeMap indexes,
        // and a forward loop would skip the next attribute.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // Drops attributes in the tools namespace and xmlns:tools declarations, then recurses
            // so that no descendant keeps them.
            if ("http://schemas.android.com/tools".equals(a.getNamespaceURI()) || a.getName().startsWith("xmlns:tools")) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        // Only element children are collected; text, comment and whitespace nodes are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    /** Each library gets an R of its own holding the names its R.txt lists, pointing at the app's ids. */
    static void writeLibraryRs(Path rDir, List<Path> libs) throws IOException {
        // Because of aapt's -m, the app R sits under rDir at the path of the APP package.
        Path appR = rDir.resolve(APP.replace('.', '/')).resolve("R.java");
        Map<String, Set<String>> known = new HashMap<>();
        String type = null;
        // Line scan: a nested class line sets the current type, and each later int or int[] field
        // line records its name under that type. For example, "public static final int
        // app_name=0x7f..." inside class string records string → app_name.
        for (String line : Files.readAllLines(appR)) {
            Matcher c = Pattern.compile("public static final class (\\w+)").matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            Matcher fld = Pattern.compile("public static final int(\\[\\])? (\\w+)").matcher(line);
            if (fld.find() && type != null) known.computeIfAbsent(type, k -> new HashSet<>()).add(fld.group(2));
        }
        // done starts with the app package, so a library with that package, or a second library
        // with the same package, gets no R of its own.
        Set<String> done = new HashSet<>(Set.of(APP));
        for (Path lib : libs) {
            Path txt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(txt) || !Files.exists(man)) continue;
            // The package is read by regex from the library's own raw manifest, not from the
            // merged one.
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(man), StandardCharsets.UTF_8));
            if (!pm.find() || !done.add(pm.group(1))) continue;
            String pkg = pm.group(1);
            // The TreeMap orders the inner classes by type name, so the output is stable.
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String line : Files.readAllLines(txt)) {
                // R.txt lines look like "int string foo 0x7f0a0001": w[0] is the Java type, w[1]
                // the resource type and w[2] the name; shorter lines are skipped.
                String[] w = line.trim().split("\\s+");
                if (w.length < 3) continue;
                boolean array = w[0].equals("int[]");
                // Entries missing from the app R are dropped, so each field points at an existing
                // app field. For example, "int string foo" gives public static final int foo =
                // com.teldevo.barandeh.R.string.foo;
                if (!known.getOrDefault(w[1], Set.of()).contains(w[2])) continue;
                byType.computeIfAbsent(w[1], k -> new StringBuilder()).append("        public static final int")
                        .append(array ? "[] " : " ").append(w[2]).append(" = ").append(APP).append(".R.")
                        .append(w[1]).append('.').append(w[2]).append(";\n");
            }
            // A library with no matching entries still gets an R, one with no inner classes.
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> e : byType.entrySet())
                src.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
            src.append("}\n");
            Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, src.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside out are skipped, as are directory
                // entries; parent folders are created for each file.
                Path to = out.resolve(e.getName()).normalize();
                if (!to.startsWith(out) || e.isDirectory()) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // && binds tighter than ||, so this skips directories and all META-INF entries
                // except META-INF/services; later jars overwrite files of the same name.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")) continue;
                Path to = out.resolve(e.getName()).normalize();
                if (!to.startsWith(out)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts deeper paths first, so each child is deleted before its parent
            // directory.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
