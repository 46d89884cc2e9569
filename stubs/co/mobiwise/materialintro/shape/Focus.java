// Stand-in for MaterialIntroView's focus size: ALL = the focus circle takes in the whole target view.
package co.mobiwise.materialintro.shape;

public enum Focus {
    ALL
}
