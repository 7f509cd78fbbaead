package cn.com.brirerel.mooc.reader_deserted;

/** The reader's display settings dialog; the reader listens for the settings it applies. */
public class ViewerSettingsDialog {

    /** Told when the user applies new display settings. */
    public interface OnViewerSettingsChange {
        void onViewerSettingsChange(ViewerSettings settings);
    }
}
