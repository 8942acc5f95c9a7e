// Build-time stand-in for ARouter's Gradle side (the arouter-register plugin, plus the Jetifier pass over
// arouter-compiler), for this Maven build. Run with Java's single-file launch and ASM on the class path:
//   java -cp asm.jar buildtools/ArouterRegister.java routes   <source dir> <argfile out>
//   java -cp asm.jar buildtools/ArouterRegister.java jetify   <arouter-compiler.jar> <jar out>
//   java -cp asm.jar buildtools/ArouterRegister.java register <classes dir>
// routes:   lists the classes that carry @Route in the staged sources (Java and Kotlin), one name a line,
//           as a javac argument file, so javac runs the processor over their class files.
// jetify:   the processor looks up android.support.v4.app.Fragment by name; Gradle's Jetifier renames it
//           to androidx.fragment.app.Fragment, as this does, so androidx fragments are accepted.
// register: rewrites LogisticsCenter.loadRouterMap() to call register("<route table class>") for every
//           generated ARouter$$Root$$*, ARouter$$Providers$$* and ARouter$$Interceptors$$* class, as the
//           arouter-register plugin does in an APK build; register() marks registerByPlugin, so
//           ARouter.init loads these tables instead of scanning dex files.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ArouterRegister {
    private static final String ROUTES_DIR = "com/alibaba/android/arouter/routes";
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
    private static final String SUPPORT_FRAGMENT = "android.support.v4.app.Fragment";
    private static final String ANDROIDX_FRAGMENT = "androidx.fragment.app.Fragment";

    private static final Pattern PACKAGE = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)");
    private static final Pattern ROUTED_CLASS = Pattern.compile(
            "@Route\\s*\\((?:[^()]|\\([^()]*\\))*\\)[\\s\\S]*?\\b(?:class|object|interface)\\s+(\\w+)");

    public static void main(String[] args) throws IOException {
        switch (args[0]) {
            case "routes" -> routes(Paths.get(args[1]), Paths.get(args[2]));
            case "jetify" -> jetify(Paths.get(args[1]), Paths.get(args[2]));
            case "register" -> register(Paths.get(args[1]));
            default -> throw new IllegalArgumentException("unknown command " + args[0]);
        }
    }

    static void routes(Path sources, Path argFile) throws IOException {
        List<String> names = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(sources)) {
            files = walk.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))
                    .sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String text = Files.readString(file, StandardCharsets.UTF_8);
            if (!text.contains("@Route(")) continue;
            Matcher pkg = PACKAGE.matcher(text);
            String prefix = pkg.find() ? pkg.group(1) + "." : "";
            Matcher m = ROUTED_CLASS.matcher(text);
            while (m.find()) names.add(prefix + m.group(1));
        }
        Files.createDirectories(argFile.toAbsolutePath().getParent());
        Files.write(argFile, names, StandardCharsets.UTF_8);
        System.out.println("ARouter: " + names.size() + " @Route classes in " + sources);
    }

    static void jetify(Path in, Path out) throws IOException {
        Files.createDirectories(out.toAbsolutePath().getParent());
        try (JarFile jar = new JarFile(in.toFile());
             JarOutputStream os = new JarOutputStream(Files.newOutputStream(out))) {
            for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                byte[] bytes;
                try (InputStream is = jar.getInputStream(entry)) { bytes = is.readAllBytes(); }
                if (entry.getName().endsWith(".class")) bytes = renameFragmentConstant(bytes);
                os.putNextEntry(new JarEntry(entry.getName()));
                os.write(bytes);
                os.closeEntry();
            }
        }
    }

    private static byte[] renameFragmentConstant(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, desc, sig, ex)) {
                    @Override
                    public void visitLdcInsn(Object value) {
                        super.visitLdcInsn(SUPPORT_FRAGMENT.equals(value) ? ANDROIDX_FRAGMENT : value);
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }

    static void register(Path classes) throws IOException {
        Path routes = classes.resolve(ROUTES_DIR);
        List<String> tables = new ArrayList<>();
        if (Files.isDirectory(routes)) {
            try (Stream<Path> list = Files.list(routes)) {
                for (Path p : list.sorted().collect(Collectors.toList())) {
                    String file = p.getFileName().toString();
                    if (file.endsWith(".class") && (file.startsWith("ARouter$$Root$$")
                            || file.startsWith("ARouter$$Providers$$") || file.startsWith("ARouter$$Interceptors$$"))) {
                        tables.add((ROUTES_DIR + "/" + file.substring(0, file.length() - 6)).replace('/', '.'));
                    }
                }
            }
        }
        if (tables.isEmpty()) {
            System.out.println("ARouter: no route tables, LogisticsCenter left as it is");
            return;
        }
        Path center = classes.resolve(CENTER + ".class");
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        boolean[] found = {false};
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap") || !desc.equals("()V")) return mv;
                found[0] = true;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        if (!found[0]) throw new IllegalStateException(CENTER + " has no loadRouterMap()");
        try (OutputStream os = Files.newOutputStream(center)) {
            os.write(writer.toByteArray());
        }
        System.out.println("ARouter: loadRouterMap registers " + tables);
    }
}
