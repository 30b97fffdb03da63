package cn.norvavio.moffice.plugin.app.entrance;

/**
 * Entrance for Excel documents: its own entry in the manifest, the flow of ProProcessActivity.
 */
public class ExcelEntranceActivity extends ProProcessActivity {
}
