// Stand-in for MaterialIntroView's focus position: CENTER = the focus circle is centred on the target view.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER
}
