package dialogs;

/**
 * Stands in for the gif dialog library's button listener: called when its button is tapped.
 */
public interface DialogPositiveListener {
    void onClick();
}
