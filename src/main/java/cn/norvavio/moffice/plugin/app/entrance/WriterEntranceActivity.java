package cn.norvavio.moffice.plugin.app.entrance;

/**
 * Entrance for Writer documents: its own entry in the manifest, the flow of ProProcessActivity.
 */
public class WriterEntranceActivity extends ProProcessActivity {
}
