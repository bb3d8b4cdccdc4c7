/*
 * Unpacks every AAR in a directory, in sorted order, reading each archive once as a stream.
 * Resource entries go to a folder per AAR. The entries of nested jars are read through a second
 * ZipInputStream laid over the current entry, and all of them land in one shared classes folder.
 * On the way, old support-library class names are rewritten from the SUPPORT_TO_ANDROIDX table:
 * with dots in layout XML, and with slashes in class-file constant pools.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * java tools/AarUnpack.java AAR_DIR EXPLODE_DIR|- CLASSES_DIR|-
 * For every AAR_DIR/*.aar:
 *  - EXPLODE_DIR given: its res/, assets/, R.txt, AndroidManifest.xml -> EXPLODE_DIR/<name>/
 *  - CLASSES_DIR given: the entries of its classes.jar and libs/*.jar -> CLASSES_DIR (no MANIFEST.MF)
 * One JVM for all AARs (the jar tool would need two JVM starts per AAR).
 * Libraries built on the old support library (material-dialogs, materialprogressbar,
 * SmartRefreshLayout 2.0.5) name a few of its classes: those names are pointed at their AndroidX
 * classes in class files and layouts, as Android's jetifier does, since this build has AndroidX only.
 */
public class AarUnpack {
    public static void main(String[] a) throws IOException {
        Path aarDir = Paths.get(a[0]);
        Path explode = a[1].equals("-") ? null : Paths.get(a[1]);
        Path classes = a[2].equals("-") ? null : Paths.get(a[2]);
        // A missing AAR directory is not an error; the tool returns with nothing written.
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { ds.forEach(aars::add); }
        // Sorting fixes which AAR wins when two write the same class path, because each write
        // replaces the file.
        Collections.sort(aars);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path out = explode == null ? null : explode.resolve(name);
            // Clearing the old folder first drops files that an earlier run wrote but this AAR no
            // longer holds.
            if (out != null && Files.isDirectory(out)) deleteTree(out);
            try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // Names holding .. are skipped, so resolve cannot place a file outside the
                    // output folders.
                    if (e.isDirectory() || n.contains("..")) continue;
                    // A jar with no CLASSES_DIR is skipped entirely, because the resource branch
                    // requires !jar.
                    boolean jar = n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"));
                    if (jar && classes != null) {
                        // The inner stream sees only the bytes of the current entry. It is left
                        // unclosed, because closing it would also close the AAR stream.
                        extractNested(new ZipInputStream(zin), classes);
                    } else if (!jar && out != null && (n.startsWith("res/") || n.startsWith("assets/")
                            || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                        // Layouts name view classes with dots, so the whole file is decoded and
                        // jetified with '.' as the separator.
                        if (n.startsWith("res/layout") && n.endsWith(".xml")) {
                            write(new ByteArrayInputStream(jetify(new String(zin.readAllBytes(), "UTF-8"), '.')
                                    .getBytes("UTF-8")), out.resolve(n));
                        } else {
                            write(zin, out.resolve(n));
                        }
                    }
                }
            }
        }
    }

    static void extractNested(ZipInputStream jar, Path dest) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Dropping the manifest keeps one jar's MANIFEST.MF from replacing another's in the
            // shared folder.
            if (e.isDirectory() || n.contains("..") || n.equals("META-INF/MANIFEST.MF")) continue;
            if (n.endsWith(".class")) {
                // Class files are buffered whole, because the constant pool must be parsed before
                // anything is written.
                write(new ByteArrayInputStream(jetifyClass(jar.readAllBytes())), dest.resolve(n));
            } else {
                write(jar, dest.resolve(n));
            }
        }
    }

    /**
     * Old and new internal names, written with slashes; jetify swaps in whatever separator it is
     * given.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
        {"android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
        {"android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/view/animation/PathInterpolatorCompat", "androidx/core/view/animation/PathInterpolatorCompat"},
        {"android/support/v7/widget/AppCompatEditText", "androidx/appcompat/widget/AppCompatEditText"},
        {"android/support/v7/widget/TintTypedArray", "androidx/appcompat/widget/TintTypedArray"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        // SmartRefreshLayout 2.0.5 (refresh-layout-kernel, its classic header and footer)
        {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
        {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
        {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    static String jetify(String s, char sep) {
        // Text without the support prefix is returned as the same object, skipping the table scan.
        if (!s.contains("android" + sep + "support" + sep)) return s;
        // Plain substring replacement also covers descriptors and nested classes:
        // Landroid/support/v7/widget/RecyclerView$Adapter; becomes
        // Landroidx/recyclerview/widget/RecyclerView$Adapter;.
        for (String[] m : SUPPORT_TO_ANDROIDX) s = s.replace(m[0].replace('/', sep), m[1].replace('/', sep));
        return s;
    }

    /** Rewrites the class file's UTF-8 constants; nothing else in a class file points into them by offset. */
    static byte[] jetifyClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number, then the minor and major versions read together as one int.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        // Constant pool indices run from 1 to count-1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 as
                    // class-file Utf8 entries, so the length written matches the new text.
                    String v = in.readUTF(), w = jetify(v, '/');
                    changed |= !v.equals(w);
                    out.writeUTF(w);
                    continue;
                // Long and double constants take two pool slots, so i skips the next index.
                case 5: case 6: size = 8; i++; break;
                // Class, String, MethodType, Module and Package hold one two-byte index,
                // MethodHandle holds a kind byte plus an index, and every other tag is taken as
                // four bytes.
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                case 15: size = 3; break;
                default: size = 4;
            }
            out.write(in.readNBytes(size));
        }
        // If no name changed, the original array is returned and the copy is thrown away.
        if (!changed) return b;
        // Everything after the constant pool is copied unchanged.
        in.transferTo(out);
        return bo.toByteArray();
    }

    static void write(InputStream in, Path p) throws IOException {
        Files.createDirectories(p.getParent());
        // Copies to the end of the stream, which for a ZipInputStream is the end of the current
        // entry. Only the file stream is closed, and an existing file is overwritten.
        try (OutputStream o = Files.newOutputStream(p)) { in.transferTo(o); }
    }

    static void deleteTree(Path p) throws IOException {
        try (var s = Files.walk(p)) {
            // Reverse order puts every path before its parent, so each directory is already empty
            // when it is deleted; a failed delete is ignored.
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
