package cn.norvavio.moffice.plugin.app.entrance;

/**
 * Entrance for PDF documents: its own entry in the manifest, the flow of ProProcessActivity.
 */
public class PDFEntranceActivity extends ProProcessActivity {
}
