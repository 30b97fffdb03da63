/*
 * Keeps a fixed, process-wide registry of built-in emoji and answers lookups by id or by name. A
 * static initializer calls the private put overloads once per emoji, and each call files the same
 * EmojiInfo in three maps: by its Chinese name, by its localized description read through
 * WResourcesUtil, and by its numeric id. Name lookups normalize input with
 * StickerUtil.addBracketsIfNone, map a few alias names through compatEmojiName, then try the
 * localized map before the Chinese-name map. The resource-id helpers build on that lookup and
 * return -1 when nothing matches, while getEmojis lists entries in registration order.
 */
package com.norvavio.woa.sdk.sticker.manager;

import android.text.TextUtils;

import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.sdk.sticker.R;
import com.norvavio.woa.sdk.sticker.model.EmojiInfo;
import com.norvavio.woa.sdk.sticker.util.StickerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static and is filled during class initialization; nothing in this class writes to
 * the maps after the static block, so every public method only reads them. The localized
 * descriptions are resolved once at that moment, so the language map keeps the strings of the
 * locale active when the class was first loaded.
 */
public class EmojiManager {

    /**
     * 默认错误码
     */
    public static final int DEFAULT_ERROR = -1;

    private static final String TAG = EmojiManager.class.getName();

    /**
     * emoji表情名称:EmojiInfo key为名称
     */
    private static LinkedHashMap<String, EmojiInfo> mEmojiNameMap = new LinkedHashMap<>();

    /**
     * emoji表情id:EmojiInfo key为id
     */
    private static Map<Long, EmojiInfo> mEmojiIdMap = new HashMap<>();

    /**
     * 适配多语言，如[微笑]对应英文的smile， key为语言名称
     */
    private static LinkedHashMap<String, EmojiInfo> mEmojiSupportLanguageMap = new LinkedHashMap<>();

    static {
        // The order of these calls sets the order getEmojis returns, because the name map is a
        // LinkedHashMap kept in insertion order. Ids climb in steps of 100, with extra ids such as
        // 1004825, 1004850 and 1004875 placed between 1004800 and 1004900, so those entries list
        // between the two neighbours. Each description string is fetched now, while the class
        // initializes.
        put(1000100, "微笑", WResourcesUtil.getString(R.string.emoji_smile), R.drawable.emoji_smile, R.raw.emoji_smile_animated);
        put(1000200, "撇嘴", WResourcesUtil.getString(R.string.emoji_pout), R.drawable.emoji_pout, R.raw.emoji_pout_animated);
        put(1000300, "喜欢", WResourcesUtil.getString(R.string.emoji_like), R.drawable.emoji_like, R.raw.emoji_like_animated);
        put(1000400, "发呆", WResourcesUtil.getString(R.string.emoji_intospace), R.drawable.emoji_intospace, R.raw.emoji_intospace_animated);
        put(1000500, "得意", WResourcesUtil.getString(R.string.emoji_elated), R.drawable.emoji_elated, R.raw.emoji_elated_animated);
        put(1000600, "大哭", WResourcesUtil.getString(R.string.emoji_bawling), R.drawable.emoji_bawling, R.raw.emoji_bawling_animated);
        put(1000700, "害羞", WResourcesUtil.getString(R.string.emoji_shy), R.drawable.emoji_shy, R.raw.emoji_shy_animated);
        put(1000800, "哭了", WResourcesUtil.getString(R.string.emoji_cried), R.drawable.emoji_cried, R.raw.emoji_cried_animated);
        put(1000900, "怒了", WResourcesUtil.getString(R.string.emoji_pissedoff), R.drawable.emoji_pissedoff, R.raw.emoji_pissedoff_animated);
        put(1001000, "调皮", WResourcesUtil.getString(R.string.emoji_mischievous), R.drawable.emoji_mischievous, R.raw.emoji_mischievous_animated);
        put(1001100, "呲牙", WResourcesUtil.getString(R.string.emoji_baredteeth), R.drawable.emoji_baredteeth, R.raw.emoji_baredteeth_animated);
        put(1001200, "猪头", WResourcesUtil.getString(R.string.emoji_pig), R.drawable.emoji_pig, R.raw.emoji_pig_animated);
        put(1001300, "抓狂", WResourcesUtil.getString(R.string.emoji_crazy), R.drawable.emoji_crazy, R.raw.emoji_crazy_animated);
        put(1001400, "吐", WResourcesUtil.getString(R.string.emoji_puking), R.drawable.emoji_puking, R.raw.emoji_puking_animated);
        put(1001500, "偷笑", WResourcesUtil.getString(R.string.emoji_snicker), R.drawable.emoji_snicker, R.raw.emoji_snicker_animated);
        put(1001600, "白眼", WResourcesUtil.getString(R.string.emoji_roll_your_eyes), R.drawable.emoji_roll_your_eyes, R.raw.emoji_roll_your_eyes_animated);
        put(1001700, "傲娇", WResourcesUtil.getString(R.string.emoji_insolence), R.drawable.emoji_insolence, R.raw.emoji_insolence_animated);
        put(1001800, "嘴馋", WResourcesUtil.getString(R.string.emoji_greedy), R.drawable.emoji_greedy, R.raw.emoji_greedy_animated);
        put(1001900, "流汗", WResourcesUtil.getString(R.string.emoji_sweating), R.drawable.emoji_sweating, R.raw.emoji_sweating_animated);
        put(1002000, "憨笑", WResourcesUtil.getString(R.string.emoji_chuckle), R.drawable.emoji_chuckle, R.raw.emoji_chuckle_animated);
        put(1002100, "坏笑", WResourcesUtil.getString(R.string.emoji_bad_laugh), R.drawable.emoji_bad_laugh, R.raw.emoji_bad_laugh_animated);
        put(1002200, "衰", WResourcesUtil.getString(R.string.emoji_decline), R.drawable.emoji_decline, R.raw.emoji_decline_animated);
        put(1002300, "惊恐", WResourcesUtil.getString(R.string.emoji_panic), R.drawable.emoji_panic, R.raw.emoji_panic_animated);
        put(1002400, "再见", WResourcesUtil.getString(R.string.emoji_goodbye), R.drawable.emoji_goodbye, R.raw.emoji_goodbye_animated);
        put(1002500, "糗", WResourcesUtil.getString(R.string.emoji_embarrassing), R.drawable.emoji_embarrassing, R.raw.emoji_embarrassing_animated);
        put(1002600, "骂人", WResourcesUtil.getString(R.string.emoji_abuse), R.drawable.emoji_abuse, R.raw.emoji_abuse_animated);
        put(1002700, "亲亲", WResourcesUtil.getString(R.string.emoji_kiss), R.drawable.emoji_kiss, R.raw.emoji_kiss_animated);
        put(1002800, "嘘", WResourcesUtil.getString(R.string.emoji_shh), R.drawable.emoji_shh, R.raw.emoji_shh_animated);
        put(1002900, "抠鼻", WResourcesUtil.getString(R.string.emoji_picknose), R.drawable.emoji_picknose, R.raw.emoji_picknose_animated);
        put(1003000, "鼓掌", WResourcesUtil.getString(R.string.emoji_applause), R.drawable.emoji_applause, R.raw.emoji_applause_animated);
        put(1003100, "哼", WResourcesUtil.getString(R.string.emoji_hmm), R.drawable.emoji_hmm, R.raw.emoji_hmm_animated);
        put(1003200, "鄙视", WResourcesUtil.getString(R.string.emoji_despises), R.drawable.emoji_despises, R.raw.emoji_despises_animated);
        put(1003300, "要哭", WResourcesUtil.getString(R.string.emoji_ready_cry), R.drawable.emoji_ready_cry, R.raw.emoji_ready_cry_animated);
        put(1003400, "阴险", WResourcesUtil.getString(R.string.emoji_sinister), R.drawable.emoji_sinister, R.raw.emoji_sinister_animated);
        put(1003500, "可怜", WResourcesUtil.getString(R.string.emoji_poor), R.drawable.emoji_poor, R.raw.emoji_poor_animated);
        put(1003600, "冒汗", WResourcesUtil.getString(R.string.emoji_sweat), R.drawable.emoji_sweat, R.raw.emoji_sweat_animated);
        put(1003700, "斜眼笑", WResourcesUtil.getString(R.string.emoji_cockeyed_smile), R.drawable.emoji_cockeyed_smile, R.raw.emoji_cockeyed_smile_animated);
        put(1003800, "嘻哈", WResourcesUtil.getString(R.string.emoji_hiphop), R.drawable.emoji_hiphop, R.raw.emoji_hiphop_animated);
        // This entry's bracketed name is what compatEmojiName returns for the alias [捂脸笑], so
        // renaming it would stop that alias from resolving.
        put(1003900, "捂脸", WResourcesUtil.getString(R.string.emoji_facepalm_smile), R.drawable.emoji_facepalm_smile, R.raw.emoji_facepalm_smile_animated);
        put(1004000, "笑哭", WResourcesUtil.getString(R.string.emoji_laugh_cry), R.drawable.emoji_laugh_cry, R.raw.emoji_laugh_cry_animated);
        put(1004100, "机智", WResourcesUtil.getString(R.string.emoji_smart), R.drawable.emoji_smart, R.raw.emoji_smart_animated);
        put(1004200, "打脸", WResourcesUtil.getString(R.string.emoji_slap_face), R.drawable.emoji_slap_face, R.raw.emoji_slap_face_animated);
        put(1004300, "二哈", WResourcesUtil.getString(R.string.emoji_erha), R.drawable.emoji_erha, R.raw.emoji_erha_animated);
        put(1004400, "狗头", WResourcesUtil.getString(R.string.emoji_dog_head), R.drawable.emoji_dog_head, R.raw.emoji_dog_head_animated);
        put(1004500, "震惊", WResourcesUtil.getString(R.string.emoji_shock), R.drawable.emoji_shock, R.raw.emoji_shock_animated);
        // Names are not only Chinese, and keys are matched exactly, so "emm" here and the "+1",
        // "6" and "666" entries further down are all separate keys.
        put(1004600, "emm", WResourcesUtil.getString(R.string.emoji_emm), R.drawable.emoji_emm, R.raw.emoji_emm_animated);
        put(1004700, "加油", WResourcesUtil.getString(R.string.emoji_refuel), R.drawable.emoji_refuel, R.raw.emoji_refuel_animated);
        put(1004800, "O了", WResourcesUtil.getString(R.string.emoji_stunned), R.drawable.emoji_stunned, R.raw.emoji_stunned_animated);
        // Some entries from here on use the four-argument put, which passes no animated resource
        // id; getAnimatedImgByName returns the static drawable for an entry whose
        // localAnimatedResId is -1.
        put(1004825, "收到", WResourcesUtil.getString(R.string.emoji_got), R.drawable.emoji_got);
        put(1004850, "done", WResourcesUtil.getString(R.string.emoji_done), R.drawable.emoji_done);
        put(1004875, "get", WResourcesUtil.getString(R.string.emoji_get), R.drawable.emoji_get);
        put(1004900, "费解", WResourcesUtil.getString(R.string.emoji_inexplicable), R.drawable.emoji_inexplicable, R.raw.emoji_inexplicable_animated);
        put(1005000, "思考", WResourcesUtil.getString(R.string.emoji_thinking), R.drawable.emoji_thinking, R.raw.emoji_thinking_animated);
        put(1005100, "闭嘴", WResourcesUtil.getString(R.string.emoji_shutup), R.drawable.emoji_shutup, R.raw.emoji_shutup_animated);
        put(1005200, "晕", WResourcesUtil.getString(R.string.emoji_dizzy), R.drawable.emoji_dizzy, R.raw.emoji_dizzy_animated);
        put(1005300, "卖萌", WResourcesUtil.getString(R.string.emoji_cute), R.drawable.emoji_cute, R.raw.emoji_cute_animated);
        put(1005400, "吃瓜", WResourcesUtil.getString(R.string.emoji_eat_melon), R.drawable.emoji_eat_melon, R.raw.emoji_eat_melon_animated);
        put(1005500, "困", WResourcesUtil.getString(R.string.emoji_sleepy), R.drawable.emoji_sleepy, R.raw.emoji_sleepy_animated);
        put(1005600, "不简单", WResourcesUtil.getString(R.string.emoji_noteasy), R.drawable.emoji_noteasy, R.raw.emoji_noteasy_animated);
        put(1005700, "拥抱", WResourcesUtil.getString(R.string.emoji_embrace), R.drawable.emoji_embrace, R.raw.emoji_embrace_animated);
        put(1005800, "摊手", WResourcesUtil.getString(R.string.emoji_openhand), R.drawable.emoji_openhand, R.raw.emoji_openhand_animated);
        put(1005900, "跪了", WResourcesUtil.getString(R.string.emoji_onknees), R.drawable.emoji_onknees, R.raw.emoji_onknees_animated);
        put(1006000, "举手", WResourcesUtil.getString(R.string.emoji_raisehand), R.drawable.emoji_raisehand, R.raw.emoji_raisehand_animated);
        put(1006100, "吐血", WResourcesUtil.getString(R.string.emoji_hematemesis), R.drawable.emoji_hematemesis, R.raw.emoji_hematemesis_animated);
        put(1006200, "酸了", WResourcesUtil.getString(R.string.emoji_envy), R.drawable.emoji_envy, R.raw.emoji_envy_animated);
        put(1006300, "666", WResourcesUtil.getString(R.string.emoji_666), R.drawable.emoji_666, R.raw.emoji_666_animated);
        put(1006400, "干饭", WResourcesUtil.getString(R.string.emoji_eat_rice), R.drawable.emoji_eat_rice, R.raw.emoji_eat_rice_animated);
        put(1006500, "摸鱼", WResourcesUtil.getString(R.string.emoji_fishing), R.drawable.emoji_fishing, R.raw.emoji_fishing_animated);
        put(1006600, "我就看看", WResourcesUtil.getString(R.string.emoji_look), R.drawable.emoji_look, R.raw.emoji_look_animated);
        put(1006700, "感到压力", WResourcesUtil.getString(R.string.emoji_pressure), R.drawable.emoji_pressure, R.raw.emoji_pressure_animated);
        put(1006800, "致敬", WResourcesUtil.getString(R.string.emoji_respect), R.drawable.emoji_respect, R.raw.emoji_respect_animated);
        put(1006900, "裂了", WResourcesUtil.getString(R.string.emoji_split), R.drawable.emoji_split, R.raw.emoji_split_animated);
        put(1007000, "惊喜", WResourcesUtil.getString(R.string.emoji_surprise), R.drawable.emoji_surprise, R.raw.emoji_surprise_animated);
        put(1007100, "暗中观察", WResourcesUtil.getString(R.string.emoji_watch), R.drawable.emoji_watch, R.raw.emoji_watch_animated);
        put(1007200, "头秃", WResourcesUtil.getString(R.string.emoji_bald), R.drawable.emoji_bald, R.raw.emoji_bald_animated);
        put(1007300, "生病", WResourcesUtil.getString(R.string.emoji_sick), R.drawable.emoji_sick, R.raw.emoji_sick_animated);
        put(1007400, "忙碌", WResourcesUtil.getString(R.string.emoji_busy), R.drawable.emoji_busy, R.raw.emoji_busy_animated);
        put(1007500, "冲鸭", WResourcesUtil.getString(R.string.emoji_gogo), R.drawable.emoji_gogo, R.raw.emoji_gogo_animated);
        put(1007600, "小丑", WResourcesUtil.getString(R.string.emoji_clown), R.drawable.emoji_clown, R.raw.emoji_clown_animated);
        put(1007700, "星星眼", WResourcesUtil.getString(R.string.emoji_stareye), R.drawable.emoji_stareye, R.raw.emoji_stareye_animated);
        put(1007800, "啊", WResourcesUtil.getString(R.string.emoji_aaa), R.drawable.emoji_aaa, R.raw.emoji_aaa_animated);
        put(1007900, "尴尬", WResourcesUtil.getString(R.string.emoji_embarrassed), R.drawable.emoji_embarrassed, R.raw.emoji_embarrassed_animated);
        put(1008000, "难过", WResourcesUtil.getString(R.string.emoji_upset), R.drawable.emoji_upset, R.raw.emoji_upset_animated);
        // This entry uses the four-argument form although its neighbours pass an animated
        // resource, so no animated id comes from this call.
        put(1008100, "憔悴", WResourcesUtil.getString(R.string.emoji_haggard), R.drawable.emoji_haggard);
        put(1008200, "丑拒", WResourcesUtil.getString(R.string.emoji_ugly_refuse), R.drawable.emoji_ugly_refuse, R.raw.emoji_ugly_refuse_animated);
        put(1008300, "搬砖", WResourcesUtil.getString(R.string.emoji_move_bricks), R.drawable.emoji_move_bricks, R.raw.emoji_move_bricks_animated);
        put(1008400, "背锅", WResourcesUtil.getString(R.string.emoji_backpot), R.drawable.emoji_backpot, R.raw.emoji_backpot_animated);
        put(1008500, "打你", WResourcesUtil.getString(R.string.emoji_hit_you), R.drawable.emoji_hit_you, R.raw.emoji_hit_you_animated);
        put(1008600, "卑微", WResourcesUtil.getString(R.string.emoji_humble), R.drawable.emoji_humble, R.raw.emoji_humble_animated);
        put(1008700, "记仇", WResourcesUtil.getString(R.string.emoji_vengeful), R.drawable.emoji_vengeful, R.raw.emoji_vengeful_animated);
        put(1008800, "咬手帕", WResourcesUtil.getString(R.string.emoji_bite_hanky), R.drawable.emoji_bite_hanky, R.raw.emoji_bite_hanky_animated);
        put(1008900, "递茶", WResourcesUtil.getString(R.string.emoji_hand_over_tea), R.drawable.emoji_hand_over_tea, R.raw.emoji_hand_over_tea_animated);
        put(1009000, "工作", WResourcesUtil.getString(R.string.emoji_work), R.drawable.emoji_work, R.raw.emoji_work_animated);
        put(1009100, "佛了", WResourcesUtil.getString(R.string.emoji_buddha_like), R.drawable.emoji_buddha_like, R.raw.emoji_buddha_like_animated);
        put(1009200, "喝奶茶", WResourcesUtil.getString(R.string.emoji_drink_milktea), R.drawable.emoji_drink_milktea, R.raw.emoji_drink_milktea_animated);
        put(1009300, "溜了", WResourcesUtil.getString(R.string.emoji_slipped_away), R.drawable.emoji_slipped_away, R.raw.emoji_slipped_away_animated);
        put(1009400, "顶呱呱", WResourcesUtil.getString(R.string.emoji_excellent), R.drawable.emoji_excellent, R.raw.emoji_excellent_animated);
        put(1009500, "喝彩", WResourcesUtil.getString(R.string.emoji_cheer), R.drawable.emoji_cheer, R.raw.emoji_cheer_animated);
        put(1009600, "+1", WResourcesUtil.getString(R.string.emoji_add_one), R.drawable.emoji_add_one, R.raw.emoji_add_one_animated);
        // Resource names need not match one another: the description string here is emoji_finish
        // while the drawable is emoji_complete; only the name, the resolved description and the id
        // become map keys.
        put(1009625, "完成", WResourcesUtil.getString(R.string.emoji_finish), R.drawable.emoji_complete);
        put(1009650, "是", WResourcesUtil.getString(R.string.emoji_yes), R.drawable.emoji_yes);
        // This entry uses the emoji_no_big drawable, separate from the "NO" entry registered later
        // with emoji_no; their names and ids differ, and only if their descriptions resolved to
        // the same text would the later put replace this one, and then only in the language map.
        put(1009675, "否", WResourcesUtil.getString(R.string.emoji_nope), R.drawable.emoji_no_big);
        put(1009700, "菜刀", WResourcesUtil.getString(R.string.emoji_kitchen_knife), R.drawable.emoji_kitchen_knife, R.raw.emoji_kitchen_knife_animated);
        put(1009800, "吃饭", WResourcesUtil.getString(R.string.emoji_eat), R.drawable.emoji_eat, R.raw.emoji_eat_animated);
        put(1009900, "篮球", WResourcesUtil.getString(R.string.emoji_basketball), R.drawable.emoji_basketball, R.raw.emoji_basketball_animated);
        put(1010000, "足球", WResourcesUtil.getString(R.string.emoji_footerball), R.drawable.emoji_footerball, R.raw.emoji_footerball_animated);
        put(1010100, "咖啡", WResourcesUtil.getString(R.string.emoji_coffee), R.drawable.emoji_coffee, R.raw.emoji_coffee_animated);
        put(1010200, "蛋糕", WResourcesUtil.getString(R.string.emoji_cake), R.drawable.emoji_cake, R.raw.emoji_cake_animated);
        put(1010300, "白酒", WResourcesUtil.getString(R.string.emoji_white), R.drawable.emoji_white, R.raw.emoji_white_animated);
        put(1010400, "红酒", WResourcesUtil.getString(R.string.emoji_wine), R.drawable.emoji_wine, R.raw.emoji_wine_animated);
        put(1010500, "啤酒", WResourcesUtil.getString(R.string.emoji_beer), R.drawable.emoji_beer, R.raw.emoji_beer_animated);
        put(1010600, "加鸡腿", WResourcesUtil.getString(R.string.emoji_add_drumstick), R.drawable.emoji_add_drumstick, R.raw.emoji_add_drumstick_animated);
        put(1010700, "比心", WResourcesUtil.getString(R.string.emoji_handheart), R.drawable.emoji_handheart, R.raw.emoji_handheart_animated);
        put(1010800, "拍手", WResourcesUtil.getString(R.string.emoji_claphands), R.drawable.emoji_claphands, R.raw.emoji_claphands_animated);
        put(1010900, "赞", WResourcesUtil.getString(R.string.emoji_praise), R.drawable.emoji_praise, R.raw.emoji_praise_animated);
        put(1011000, "给力", WResourcesUtil.getString(R.string.emoji_comeon), R.drawable.emoji_comeon, R.raw.emoji_comeon_animated);
        put(1011100, "祈祷", WResourcesUtil.getString(R.string.emoji_pray), R.drawable.emoji_pray, R.raw.emoji_pray_animated);
        put(1011200, "NO", WResourcesUtil.getString(R.string.emoji_no), R.drawable.emoji_no, R.raw.emoji_no_animated);
        // This entry's bracketed name is what compatEmojiName returns for the alias [爱你]; its
        // description comes from emoji_loveyou.
        put(1011300, "Rock", WResourcesUtil.getString(R.string.emoji_loveyou), R.drawable.emoji_loveyou, R.raw.emoji_loveyou_animated);
        put(1011400, "握手", WResourcesUtil.getString(R.string.emoji_handshake), R.drawable.emoji_handshake, R.raw.emoji_handshake_animated);
        put(1011500, "胜利", WResourcesUtil.getString(R.string.emoji_victory), R.drawable.emoji_victory, R.raw.emoji_victory_animated);
        put(1011600, "抱拳", WResourcesUtil.getString(R.string.emoji_hug_fist), R.drawable.emoji_hug_fist, R.raw.emoji_hug_fist_animated);
        put(1011700, "勾搭", WResourcesUtil.getString(R.string.emoji_hook_up), R.drawable.emoji_hook_up, R.raw.emoji_hook_up_animated);
        put(1011800, "OK", WResourcesUtil.getString(R.string.emoji_ok), R.drawable.emoji_ok, R.raw.emoji_ok_animated);
        put(1011850, "6", WResourcesUtil.getString(R.string.emoji_six), R.drawable.emoji_six);
        put(1011900, "猫猫", WResourcesUtil.getString(R.string.emoji_cat), R.drawable.emoji_cat, R.raw.emoji_cat_animated);
        put(1012000, "河豚", WResourcesUtil.getString(R.string.emoji_globefish), R.drawable.emoji_globefish, R.raw.emoji_globefish_animated);
        put(1012100, "兔子", WResourcesUtil.getString(R.string.emoji_rabbit), R.drawable.emoji_rabbit, R.raw.emoji_rabbit_animated);
        put(1012200, "小鸡", WResourcesUtil.getString(R.string.emoji_chick), R.drawable.emoji_chick, R.raw.emoji_chick_animated);
        put(1012300, "玫瑰", WResourcesUtil.getString(R.string.emoji_rose), R.drawable.emoji_rose, R.raw.emoji_rose_animated);
        put(1012400, "凋零", WResourcesUtil.getString(R.string.emoji_withering), R.drawable.emoji_withering, R.raw.emoji_withering_animated);
        put(1012500, "爱心", WResourcesUtil.getString(R.string.emoji_love), R.drawable.emoji_love, R.raw.emoji_love_animated);
        put(1012600, "心碎", WResourcesUtil.getString(R.string.emoji_brokenheart), R.drawable.emoji_brokenheart, R.raw.emoji_brokenheart_animated);
        put(1012700, "红包", WResourcesUtil.getString(R.string.emoji_redbag), R.drawable.emoji_redbag, R.raw.emoji_redbag_animated);
        put(1012800, "祝贺", WResourcesUtil.getString(R.string.emoji_congratulate), R.drawable.emoji_congratulate, R.raw.emoji_congratulate_animated);
        put(1012900, "满分", WResourcesUtil.getString(R.string.emoji_fullmarks), R.drawable.emoji_fullmarks, R.raw.emoji_fullmarks_animated);
        put(1013000, "日历", WResourcesUtil.getString(R.string.emoji_calendar), R.drawable.emoji_calendar, R.raw.emoji_calendar_animated);
        put(1013100, "出差", WResourcesUtil.getString(R.string.emoji_goout), R.drawable.emoji_goout, R.raw.emoji_goout_animated);
        put(1013200, "休假", WResourcesUtil.getString(R.string.emoji_holiday), R.drawable.emoji_holiday, R.raw.emoji_holiday_animated);
        // The description string is emoji_out_of_office while both the drawable and the animation
        // use emoji_leave.
        put(1013300, "离开", WResourcesUtil.getString(R.string.emoji_out_of_office), R.drawable.emoji_leave, R.raw.emoji_leave_animated);
        put(1013400, "开会", WResourcesUtil.getString(R.string.emoji_meeting), R.drawable.emoji_meeting, R.raw.emoji_meeting_animated);
        put(1013500, "飞机", WResourcesUtil.getString(R.string.emoji_plane), R.drawable.emoji_plane, R.raw.emoji_plane_animated);
    }

    /**
     * Returns the bracketed convertedName of the matched EmojiInfo, or an empty string for null,
     * empty or unknown input. Because it goes through getEmojiByName, both a localized description
     * and a Chinese name resolve here, as do the two aliases in compatEmojiName.
     */
    public static String getConvertedNameByName(String emojiName) {
        if (TextUtils.isEmpty(emojiName)) {
            return "";
        }

        EmojiInfo emojiInfo = getEmojiByName(emojiName);
        if (emojiInfo == null) {
            return "";
        }

        return StickerUtil.addBracketsIfNone(emojiInfo.convertedName);
    }

    /**
     * Registers one emoji with both a static and an animated resource. The same EmojiInfo object
     * goes into all three maps, so a lookup by id, name or description returns one identical
     * instance. A repeated key overwrites the earlier value in that map only, and in the
     * LinkedHashMaps a replaced key keeps its first insertion position.
     */
    private static void put(final long emojiId, final String emoji, final String emojiDesc,
                            final int emojiResId, final int animatedEmojiResId) {
        EmojiInfo emojiInfo = new EmojiInfo(emojiId, emoji, emojiDesc, emojiResId, animatedEmojiResId);
        mEmojiNameMap.put(StickerUtil.addBracketsIfNone(emoji), emojiInfo);
        mEmojiSupportLanguageMap.put(StickerUtil.addBracketsIfNone(emojiDesc), emojiInfo);
        mEmojiIdMap.put(emojiId, emojiInfo);
    }
    /**
     * Same as the five-argument overload except that EmojiInfo is built without an animated
     * resource id, leaving that field to the EmojiInfo constructor.
     */
    private static void put(final long emojiId, final String emoji, final String emojiDesc,
                            final int emojiResId) {
        EmojiInfo emojiInfo = new EmojiInfo(emojiId, emoji, emojiDesc, emojiResId);
        mEmojiNameMap.put(StickerUtil.addBracketsIfNone(emoji), emojiInfo);
        mEmojiSupportLanguageMap.put(StickerUtil.addBracketsIfNone(emojiDesc), emojiInfo);
        mEmojiIdMap.put(emojiId, emojiInfo);
    }

    /**
     * Maps two alias names onto registered entries: [捂脸笑] becomes [捂脸] and [爱你] becomes [Rock].
     * The comparison is an exact, case-sensitive equals on the bracketed form, which is why
     * getEmojiByName normalizes with addBracketsIfNone before calling this; any other input,
     * including null, comes back unchanged.
     */
    public static String compatEmojiName(final String emojiName) {
        if ("[捂脸笑]".equals(emojiName)) {
            return decorateWithBrackets("捂脸");
        }

        if ("[爱你]".equals(emojiName)) {
            return decorateWithBrackets("Rock");
        }

        return emojiName;
    }

    /**
     * Always wraps, even when brackets are already present: "[a]" becomes "[[a]]", and null
     * becomes "[null]" through string concatenation.
     */
    public static String decorateWithBrackets(final String emojiName) {
        return "[" + emojiName + "]";
    }

    /**
     * Returns null for an id that was never registered; the long is boxed to Long to match the
     * map's key type.
     */
    public static EmojiInfo getEmojiById(long emojiId) {
        return mEmojiIdMap.get(emojiId);
    }

    /**
     * 根据 emoji 名字获取emoji 对象
     */
    public static EmojiInfo getEmojiByName(final String emojiName) {
        // Null returns early; any other input, including an empty string, goes on to the
        // normalized lookups.
        if (emojiName == null) {
            return null;
        }
        // The localized description map is consulted first, so if a description equals some other
        // entry's Chinese name, the description's entry wins. The same normalization and alias
        // step is applied in both lookups so the keys match the form put stored.
        EmojiInfo emojiInfo = mEmojiSupportLanguageMap.get(compatEmojiName(StickerUtil.addBracketsIfNone(emojiName)));

        if (emojiInfo != null) {
            return emojiInfo;
        } else {
            // Falls back to the Chinese-name map; for example "微笑" is normalized, misses the
            // language map unless some description has that text, then finds the entry with id
            // 1000100 here.
            return mEmojiNameMap.get(compatEmojiName(StickerUtil.addBracketsIfNone(emojiName)));
        }

    }

    /**
     * 根据 emoji 名字获取emoji 的本地动画资源id
     */
    public static int getAnimatedEmojiByName(final String emojiName) {
        // Returns the stored animated id with no fallback to the static one, unlike
        // getAnimatedImgByName, so for an entry built without an animation the caller gets
        // whatever EmojiInfo holds in that field.
        EmojiInfo emojiInfo = getEmojiByName(emojiName);
        if (emojiInfo != null) {
            return emojiInfo.localAnimatedResId;
        }

        // This -1 has the same value as DEFAULT_ERROR and signals a null or unknown name.
        return -1;
    }

    /**
     * 根据 emoji 名字获取emoji 的本地静态资源id
     */
    public static int getStaticEmojiByName(final String emojiName) {
        // Same lookup as getAnimatedEmojiByName but reads the static drawable id, which every put
        // call in the static block supplies.
        EmojiInfo emojiInfo = getEmojiByName(emojiName);
        if (emojiInfo != null) {
            return emojiInfo.localStaticResId;
        }

        return -1;
    }

    /**
     * 获取所有表情列表
     */
    public static List<EmojiInfo> getEmojis() {
        // A fresh ArrayList is built on each call from the name map in insertion order, so callers
        // may reorder or trim it without touching the registry, though its elements are the shared
        // EmojiInfo objects held in the maps.
        List<EmojiInfo> mEmojiList = new ArrayList<>();
        for (Map.Entry<String, EmojiInfo> entry : mEmojiNameMap.entrySet()) {
            mEmojiList.add(entry.getValue());
        }
        return mEmojiList;
    }

    /**
     * 根据名称获取本地表情静态资源ID
     */
    public static int getImgByName(final String emojiName) {
        // Empty or null input returns -1 before any lookup; otherwise the result is the same as
        // getStaticEmojiByName.
        if (TextUtils.isEmpty(emojiName)) {
            return -1;
        }
        return getStaticEmojiByName(emojiName);
    }

    /**
     * 根据名称获取本地表情资源ID，优先返回动画资源
     */
    public static int getAnimatedImgByName(final String emojiName) {
        // Same early -1 for empty or null input as getImgByName.
        if (TextUtils.isEmpty(emojiName)) {
            return -1;
        }

        EmojiInfo emojiInfo = getEmojiByName(emojiName);
        if (emojiInfo == null) {
            return -1;
        }

        // An animated id of -1 makes the static drawable the answer: an entry with static id S and
        // animated id -1 yields S, while an entry with both yields the animated id.
        if (emojiInfo.localAnimatedResId == -1) {
            return emojiInfo.localStaticResId;
        }

        return emojiInfo.localAnimatedResId;
    }
}
