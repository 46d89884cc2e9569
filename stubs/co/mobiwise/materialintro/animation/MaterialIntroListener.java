// Stand-in for MaterialIntroView's listener interface: told the usage id when an intro goes away.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {

    void onUserClicked(String usageId);
}
