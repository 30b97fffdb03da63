package cn.norvavio.moffice.plugin.app.entrance;

/**
 * Entrance for PPT documents: its own entry in the manifest, the flow of ProProcessActivity.
 */
public class PPTEntranceActivity extends ProProcessActivity {
}
