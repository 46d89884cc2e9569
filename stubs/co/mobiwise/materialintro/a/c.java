// Stand-in for MaterialIntroView's listener interface (shrunk name c): told the usage id when an intro goes away.
package co.mobiwise.materialintro.a;

public interface c {

    void a(String usageId);
}
