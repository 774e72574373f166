// Stand-in for the ADUPS FOTA SDK's option set (obfuscated name kept: the vendor jar is obfuscated
// and no package registry serves it). a() is the single instance; a(b) .. h(b) set its eight
// on/off options.
package d.a.a.g;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final boolean[] options = new boolean[8];

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(boolean on) {
        options[0] = on;
    }

    public void b(boolean on) {
        options[1] = on;
    }

    public void c(boolean on) {
        options[2] = on;
    }

    public void d(boolean on) {
        options[3] = on;
    }

    public void e(boolean on) {
        options[4] = on;
    }

    public void f(boolean on) {
        options[5] = on;
    }

    public void g(boolean on) {
        options[6] = on;
    }

    public void h(boolean on) {
        options[7] = on;
    }
}
