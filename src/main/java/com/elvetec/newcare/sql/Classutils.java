/*
 * Lists the classes of a package by asking a class loader for the package's resource folders, then
 * walking each file: folder recursively and loading every .class file found there. Errors are
 * printed and skipped, so the list holds whatever could be loaded.
 */
package com.elvetec.newcare.sql;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Finds the classes of a package. Only class directories (file: URLs, as on a JVM) can be
 * scanned; inside an APK's dex there is nothing to list, so the result is then empty.
 */
public class Classutils {

    public static List<Class<?>> getClassSet(String packageName) {
        List<Class<?>> classes = new ArrayList<>();
        // The thread's context loader is used first, and this class's own loader when the thread
        // has none.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Classutils.class.getClassLoader();
        }
        try {
            // "com.a.b" becomes "com/a/b". Several roots can match the same package, and each
            // file: root is scanned.
            Enumeration<URL> urls = loader.getResources(packageName.replace('.', '/'));
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // URL paths are percent-encoded, so "my dir" arrives as "my%20dir" and has to
                    // be decoded before File can find it.
                    addClasses(classes, loader, new File(URLDecoder.decode(url.getPath(), "UTF-8")), packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classes;
    }

    /**
     * Each subfolder adds one segment to the package name, so dir/x/Foo.class is loaded as
     * packageName.x.Foo.
     */
    private static void addClasses(List<Class<?>> classes, ClassLoader loader, File dir, String packageName) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a readable folder.
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                addClasses(classes, loader, f, packageName + "." + name);
            } else if (name.endsWith(".class")) {
                try {
                    // Passing false loads the class without running its static initializers.
                    // "Foo.class" minus its 6-character suffix gives "Foo", and nested
                    // "Foo$Bar.class" files are loaded too.
                    classes.add(Class.forName(packageName + "." + name.substring(0, name.length() - 6), false, loader));
                } catch (ClassNotFoundException | LinkageError e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
