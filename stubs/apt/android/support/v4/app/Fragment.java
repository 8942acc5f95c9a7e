// Stand-in for the support library's Fragment, compile-time only: arouter-compiler 1.5.2 looks this
// type up by name (Jetifier renames it under Gradle) and fails with an NPE when it is absent.
package android.support.v4.app;

public class Fragment {
}
