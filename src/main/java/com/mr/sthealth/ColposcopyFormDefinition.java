/*
 * Describes a colposcopy request form as data: an ordered list of Section objects, each holding
 * SubSections, each holding Field entries. buildSections picks a Chinese or English builder, and
 * both produce six numbered sections with the same structure. The builders create each Field
 * through small private factory helpers, which fill the wide Field constructor with the right mix
 * of nulls and markers. Besides visible controls, the field lists also hold layout entries:
 * labels, line breaks and column headers. Fields carry a key, a type and storage hints, which tie
 * each entry to the value kept for it.
 */
package com.mr.sthealth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 阴道镜检查申请表（电子化）
 *
 * 结构：
 *   1 指征（细胞学 / HPV / 特殊检测 / 临床症状 / 分泌物 / 治疗前评估）
 *   2 满意度（宫颈暴露 → 鳞柱交界 → 转化区）
 *   3 阴道镜图像（手机照片 → 外阴 → 阴道 → 宫颈）
 *   4 诊断
 *   5 处理
 *   6 手术
 *
 * 双语支持：
 *   buildSections(int language) 支持中文 / 英文切换
 */
public final class ColposcopyFormDefinition {

    /** 表单版本号 */
    public static final int FORM_VERSION = 3;

    /**
     * The private constructor blocks instantiation, since everything the class offers is static.
     */
    private ColposcopyFormDefinition() {}

    /**
     * Of these kinds, the helpers create LABEL, BREAK and COL_HEADER with an empty key, so those
     * entries describe layout and hold no data key.
     */
    public enum FieldType {
        CHECKBOX, RADIO, EDIT, TEXTAREA, LABEL, CHECKBOX_EDIT, BREAK, COL_HEADER, SPINNER
    }

    /**
     * Holds one form entry as a set of final fields, assigned once by the nine-argument
     * constructor. The shorter constructors delegate to it and pass null for whatever they omit.
     */
    public static final class Field {
        /**
         * For a CHECKBOX, EDIT, TEXTAREA or SPINNER this is the entry's own data key. RADIO
         * entries in one group share the same key (three entries use "sec_amt") and are told apart
         * by storeValue. Layout entries all use "", so key alone does not tell them apart.
         */
        public final String key;
        public final String label;
        public final FieldType type;
        /**
         * Every radio built in this file passes its key as its group too, for example "exp" for
         * both exposure options.
         */
        public final String radioGroup;   // RADIO 同组互斥
        /**
         * edit(key, label) leaves this null, while other helpers pass "" or a unit such as "cm".
         * Code that reads it must accept both null and empty.
         */
        public final String suffix;       // EDIT / CHECKBOX_EDIT 输入框右侧文字
        /**
         * Holds more than radio values. cell and spinnerCell put the marker "table_cell" here, and
         * br(int) stores its line count as a string, so what this holds depends on type.
         */
        public final String storeValue;   // RADIO 选中时写入 map 的值
        /**
         * Only cbEdit sets this. For example, cbEdit("sym_leep", ..., "sym_leep_years", "年") gives
         * a checkbox keyed sym_leep and an input keyed sym_leep_years.
         */
        public final String editKey;      // CHECKBOX_EDIT 的输入框 dataKey
        /**
         * options and optionValues are matched by index. In every spinner here, index 0 is "" in
         * both arrays, and index 1 shown as "有，送病理" stores "pathology".
         */
        public final String[] options;    // SPINNER 显示选项
        public final String[] optionValues; // SPINNER 存储值（与options对应）

        /**
         * This three-argument form is what the helpers use for CHECKBOX, plain EDIT, TEXTAREA,
         * LABEL, COL_HEADER and the count-less BREAK.
         */
        public Field(String key, String label, FieldType type) {
            this(key, label, type, null, null, null, null, null, null);
        }
        /**
         * Each overload up to the full constructor adds one more argument in declaration order and
         * passes null for the rest, so argument position alone decides which field a value lands
         * in.
         */
        public Field(String key, String label, FieldType type, String radioGroup) {
            this(key, label, type, radioGroup, null, null, null, null, null);
        }
        public Field(String key, String label, FieldType type, String radioGroup, String suffix) {
            this(key, label, type, radioGroup, suffix, null, null, null, null);
        }
        public Field(String key, String label, FieldType type, String radioGroup,
                     String suffix, String storeValue) {
            this(key, label, type, radioGroup, suffix, storeValue, null, null, null);
        }
        public Field(String key, String label, FieldType type, String radioGroup,
                     String suffix, String storeValue, String editKey) {
            this(key, label, type, radioGroup, suffix, storeValue, editKey, null, null);
        }
        /**
         * Nothing is checked here. The type may be null, and the two option arrays may differ in
         * length.
         */
        public Field(String key, String label, FieldType type, String radioGroup,
                     String suffix, String storeValue, String editKey,
                     String[] options, String[] optionValues) {
            this.key = key;
            this.label = label;
            this.type = type;
            this.radioGroup = radioGroup;
            this.suffix = suffix;
            this.storeValue = storeValue;
            this.editKey = editKey;
            // Both arrays are kept by reference, so a later change to an array passed in shows
            // through this Field.
            this.options = options;
            this.optionValues = optionValues;
        }
    }

    /**
     * columns: 该小节内控件列数，不大于 0 时取 2
     */
    public static final class SubSection {
        /**
         * Untitled subsections pass "", as the phone-photo marker, the diagnosis pair and the
         * surgery table do.
         */
        public final String title;
        public final List<Field> fields;
        /**
         * Each subsection in both builds leaves this false, either by passing false or through the
         * shorter constructors.
         */
        public final boolean highlight;
        public final int columns;
        public SubSection(String title, List<Field> fields) { this(title, fields, false, 2); }
        public SubSection(String title, List<Field> fields, boolean highlight) { this(title, fields, highlight, 2); }
        public SubSection(String title, List<Field> fields, boolean highlight, int columns) {
            this.title = title;
            this.fields = fields;
            this.highlight = highlight;
            // For example, 0 or -3 becomes 2, while 6 (cytology) stays 6.
            this.columns = columns > 0 ? columns : 2;
        }
    }

    /**
     * The title carries its own number, such as "1. 指征", so the numbering lives in the data and
     * not in list position.
     */
    public static final class Section {
        public final String title;
        public final List<SubSection> subSections;
        public Section(String title, List<SubSection> subSections) {
            this.title = title;
            // The list is stored as given. Both builders pass Arrays.asList results, which cannot
            // grow or shrink.
            this.subSections = subSections;
        }
    }

    /** language 为 0 时构建英文版，否则构建中文版 */
    public static List<Section> buildSections(int language) {
        // Only the exact value 0 selects English, so 1, 2 and -1 all produce the Chinese form.
        if (language == 0) {
            return buildSectionsEnglish();
        }
        return buildSectionsChinese();
    }

    /** 无参版本，默认构建中文版 */
    public static List<Section> buildSections() {
        // This gives the same result as buildSections with any non-zero language.
        return buildSectionsChinese();
    }

    /**
     * Each call builds fresh Section, SubSection and Field objects, so results from separate calls
     * share no instances. The columns argument sets how many entries a subsection lays out per
     * row. In cytology (columns 6), four checkboxes come before a br(), and five follow it. In the
     * surgery table (columns 3), three colHeader entries come first, then three rows of
     * spinnerCell, cell and cell, which makes twelve entries before the trailing textarea.
     */
    private static List<Section> buildSectionsChinese() {
        // Sections are appended in the order of their numbered titles, one through six, and
        // callers get them in that order.
        List<Section> sections = new ArrayList<>();

        // ═══ 1 指征 ════════════════════════════════════════════════════
        sections.add(new Section("1. 指征", Arrays.asList(
                // (1) 细胞学：每行 6 列
                new SubSection("(1) 细胞学检查", Arrays.asList(
                        cb("cyt_nilm", "NILM"), cb("cyt_reactive", "反应性改变"), cb("cyt_ascus", "ASC-US"), cb("cyt_agc", "AGC"),
                        br(), cb("cyt_asch", "ASC-H"), cb("cyt_lsil", "LSIL"), cb("cyt_lsil_h", "LSIL-H"), cb("cyt_hsil", "HSIL"), cb("cyt_ca", "CA")
                ), false, 6),

                // (2) HPV：每行 3 列
                new SubSection("(2) HPV", Arrays.asList(
                        cb("hpv_neg", "阴性"), cb("hpv_16", "16阳性"), cb("hpv_18", "18阳性"),
                        br(), cb("hpv_other12", "其他12种阳性"), cb("hpv_611", "6/11阳性"),
                        edit("hpv_other_pos", "其他阳性", "")
                ), false, 3),

                // (3) 特殊检测：每行 2 列
                new SubSection("(3) 特殊检测", Arrays.asList(
                        edit("special_methyl", "甲基化：", ""),
                        edit("special_mrna", "HPV mRNA：", ""),
                        br(),
                        edit("special_dual", "双染：", "")
                ), false, 2),

                // (4) 临床症状
                new SubSection("(4) 临床症状", Arrays.asList(
                        cb("sym_contact_bleed", "接触性出血"),
                        cb("sym_cervical_mass", "宫颈赘生物"),
                        cb("sym_cin_follow", "CIN随访"),
                        cbEdit("sym_leep", "LEEP手术后", "sym_leep_years", "年"),
                        cb("sym_hsil_treated", "既往宫颈高级别病变史"),
                        cb("sym_cancer_treated", "宫颈癌治疗史")
                )),

                // (5) 分泌物：每行 4 个
                new SubSection("(5) 分泌物", Arrays.asList(
                        label("分泌物量："),
                        radio("sec_amt", "少", "sec_amt", null, "scanty"),
                        radio("sec_amt", "中", "sec_amt", null, "moderate"),
                        radio("sec_amt", "多", "sec_amt", null, "profuse"),
                        label("性状："),
                        cb("sec_clear", "清"), cb("sec_yellow", "黄色"), cb("sec_brown", "咖啡色"), cb("sec_bloody", "血性"),
                        br(),
                        cb("sec_purulent", "脓样"), cb("sec_curd", "豆渣样"), cb("sec_milky", "乳白"),
                        cbEdit("sec_other", "其它", "sec_other_text", "")
                ), false, 4),

                // (6) 治疗前评估
                new SubSection("(6) 治疗前评估", Arrays.asList(
                        ta("pre_treat_eval", "")
                ))
        )));

        // ═══ 2 满意度 ══════════════════════════════════════════════════
        sections.add(new Section("2. 满意度", Arrays.asList(
                // (1) 宫颈暴露：每行 3 个
                new SubSection("(1) 宫颈暴露", Arrays.asList(
                        radio("exp", "充分", "exp", null, "adequate"),
                        radio("exp", "不充分", "exp", null, "inadequate"),
                        edit("exp_reason", "原因:", "")
                ), false, 3),

                // (2) 鳞柱交界：每行 3 个
                new SubSection("(2) 鳞柱交界完全可见", Arrays.asList(
                        radio("scj", "是", "scj", null, "yes"),
                        radio("scj", "否", "scj", null, "no"),
                        radio("scj", "部分", "scj", null, "partial")
                ), false, 3),

                // (3) 转化区：每行 3 个
                new SubSection("(3) 转化区", Arrays.asList(
                        radio("tz", "I型", "tz", null, "type1"),
                        radio("tz", "II型", "tz", null, "type2"),
                        radio("tz", "III型", "tz", null, "type3")
                ), false, 3)
        )));

        // ═══ 3 阴道镜图像 ════════════════════════════════════════════════
        sections.add(new Section("3. 阴道镜图像", Arrays.asList(
                // 手机照片：独立一行标记
                new SubSection("", Arrays.asList(
                        cb("img_phone", "已留取手机照片")
                )),

                // (1) 外阴：每行 3 个
                new SubSection("(1) 外阴", Arrays.asList(
                        cb("vulva_normal", "未见明显异常"),
                        cb("vulva_mass", "赘生物"),
                        cb("vulva_condyloma", "尖锐湿疣"),
                        cb("vulva_leuko", "色素减退"),
                        cb("vulva_ulcer", "溃疡"),
                        cb("vulva_tumor", "肿瘤"),
                        br(),
                        cbEdit("vulva_other", "其他", "vulva_other_text", "")
                ), false, 3),

                // (2) 阴道：每行 3 个
                new SubSection("(2) 阴道", Arrays.asList(
                        cb("vag_normal", "未见明显异常"),
                        cb("vag_aw", "醋酸白上皮"),
                        cb("vag_iodine_neg", "碘阴性"),
                        cb("vag_lesion", "赘生物"),
                        cb("vag_cyst", "囊肿"),
                        cb("vag_condyloma", "尖锐湿疣"),
                        cb("vag_inflam", "轻微阴道炎"),
                        cbEdit("vag_other", "其他", "vag_other_text", "")
                ), false, 3),

                // (3) 宫颈：每行 3 个
                new SubSection("(3) 宫颈", Arrays.asList(
                        cb("cx_normal", "未见明显异常"), cb("cx_cervicitis", "宫颈炎"), cb("cx_chronic_cervicitis", "慢性宫颈炎"),
                        br(2), cb("cx_acute_cervicitis", "急性宫颈炎"), cb("cx_normal_tz", "正常转化区"),
                        br(2), cb("cx_os_occlusion", "外口封闭"), cb("cx_nabothian", "纳氏囊肿"),
                        br(2), cb("cx_gland_opening", "腺开口"), cb("cx_aw", "醋酸白上皮"),
                        br(2), cb("cx_iodine_neg", "碘阴性"), cb("cx_thin_aw", "薄的云雾状醋白"),
                         br(3), cb("cx_mosaic_coarse", "粗镶嵌"), cb("cx_mosaic_fine", "细镶嵌"), cb("cx_gland_crypt", "腺开口隐窝"),
                      br(3), cb("cx_atypical_vessel", "异型血管"), cb("cx_ulcer", "溃疡"), cb("cx_tumor", "肿瘤"),
                        br(2), cbEdit("cx_polyp", "息肉", "cx_polyp_cm", "cm"), cbEdit("cx_other", "其他", "cx_other_text", "")
                ), false, 3)
        )));

        // ═══ 4 诊断 ════════════════════════════════════════════════════
        sections.add(new Section("4. 诊断", Arrays.asList(
                // 主要诊断和次要诊断
                new SubSection("", Arrays.asList(
                        edit("diag_primary", "阴道镜主要诊断："),
                        edit("diag_secondary", "次要诊断：")
                ))
        )));

        // ═══ 5 处理 ════════════════════════════════════════════════════
        sections.add(new Section("5. 处理", Arrays.asList(
                // 活检：部位和操作记录
                new SubSection("活检", Arrays.asList(
                        label("部位 / 操作记录"),
                        label("外阴："),
                        cb("bx_vulva_post_commissure", "后联合"), cb("bx_vulva_labia_min", "小阴唇"), br(), cb("bx_vulva_labia_maj", "大阴唇"), cb("bx_vulva_perineal", "会阴体"),
                        cbEdit("bx_vulva_other", "其他", "bx_vulva_other_text", ""),
                        label("阴道："),
                        cb("bx_vag_left_wall", "左侧壁"), cb("bx_vag_right_wall", "右侧壁"), br(3),
                        cb("bx_vag_fornix_chk", "穹窿"), cbEdit("bx_vag_oclock_chk", "阴道", "bx_vag_oclock", "点"), cbEdit("bx_vag_fornix_oclock_chk", "穹隆", "bx_vag_fornix_oclock", "点"), br(2),
                        cbEdit("bx_vag_stump", "残端", "bx_vag_stump_oclock", "点"),
                        cbEdit("bx_vag_other", "其他", "bx_vag_other_text", ""),
                        label("宫颈："),
                        edit("bx_cx_oclock", "", "点"),
                        cbEdit("bx_cx_other", "其他", "bx_cx_other_text", ""),
                        label("ECC："),
                        cb("bx_ecc_done", "已做"), cb("bx_ecc_not_done", "未做"), cb("bx_ecc_failed", "失败"),
                        label("其他操作："),
                        cb("bx_other_excision", "赘生物摘除"),
                        edit("bx_frozen_site", "冰冻病理检查-部位："),
                        edit("bx_frozen_result", "病理结果：")
                )),

                // 建议
                new SubSection("建议", Arrays.asList(
                        cb("adv_leep", "LEEP术"), cb("adv_laser", "激光治疗"), cb("adv_pdt", "光动力治疗"), cb("adv_followup", "门诊随访")
                )),

                // 阴道内填塞纱布：块数
                new SubSection("阴道内填塞纱布", Arrays.asList(
                        edit("adv_packing", "", "块")
                )),

                // 标本去向：下拉菜单
                new SubSection("标本去向", Arrays.asList(
                        spinner("adv_specimen", "", new String[]{"", "有，送病理", "无"}, new String[]{"", "pathology", "none"})
                ))
        )));

        // ═══ 6 手术 ════════════════════════════════════════════════════
        sections.add(new Section("6. 手术", Arrays.asList(
                // 手术项目：表头 3 列 + 数据行
                new SubSection("", Arrays.asList(
                        colHeader("手术名称"), colHeader("手术编码"), colHeader("手术级别"),
                        spinnerCell("surg_name_1", "手术名称1", new String[]{"", "阴道镜检查", "无"}, new String[]{"", "colposcopy", "none"}),
                        cell("surg_code_1", "手术编码1"), cell("surg_level_1", "手术级别1"),
                        spinnerCell("surg_name_2", "手术名称2", new String[]{"", "阴道镜检查", "无"}, new String[]{"", "colposcopy", "none"}),
                        cell("surg_code_2", "手术编码2"), cell("surg_level_2", "手术级别2"),
                        spinnerCell("surg_name_3", "手术名称3", new String[]{"", "阴道镜检查", "无"}, new String[]{"", "colposcopy", "none"}),
                        cell("surg_code_3", "手术编码3"), cell("surg_level_3", "手术级别3"),

                        // 嘱托
                        ta("instruction", "嘱托")
                ), false, 3)
        )));

        // Wrapping stops callers from adding or removing sections. The nested lists are fixed-size
        // Arrays.asList views, and each Field's option arrays stay reachable.
        return Collections.unmodifiableList(sections);
    }

    /** 英文版表单构建（与中文结构完全对应） */
    private static List<Section> buildSectionsEnglish() {
        // Mirrors the Chinese build entry for entry, with the same keys, edit keys, radio groups,
        // stored values and column counts. Only labels and unit suffixes are translated, for
        // example "年" becomes " years" and "点" becomes " o'clock". Because of that, the keys and
        // stored values saved by the form do not depend on the language shown.
        List<Section> sections = new ArrayList<>();

        // ═══ 1 Indications ════════════════════════════════════════════
        sections.add(new Section("1. Indications", Arrays.asList(
                new SubSection("(a) Cytology", Arrays.asList(
                        cb("cyt_nilm", "NILM"), cb("cyt_reactive", "Reactive changes"), cb("cyt_ascus", "ASC-US"), cb("cyt_agc", "AGC"),
                        br(), cb("cyt_asch", "ASC-H"), cb("cyt_lsil", "LSIL"), cb("cyt_lsil_h", "LSIL-H"), cb("cyt_hsil", "HSIL"), cb("cyt_ca", "CA")
                ), false, 6),
                new SubSection("(b) HPV", Arrays.asList(
                        cb("hpv_neg", "Negative"), cb("hpv_16", "HPV 16+"), cb("hpv_18", "HPV 18+"),
                        br(), cb("hpv_other12", "Other 12 HR-HPV+"), cb("hpv_611", "HPV 6/11+"),
                        edit("hpv_other_pos", "Other HPV+", "")
                ), false, 3),
                new SubSection("(c) Special tests", Arrays.asList(
                        edit("special_methyl", "Methylation:", ""),
                        edit("special_mrna", "HPV mRNA:", ""),
                        br(),
                        edit("special_dual", "Dual stain:", "")
                ), false, 2),
                new SubSection("(d) Clinical symptoms", Arrays.asList(
                        cb("sym_contact_bleed", "Postcoital bleeding"),
                        cb("sym_cervical_mass", "Cervical neoplasm"),
                        cb("sym_cin_follow", "CIN follow-up"),
                        cbEdit("sym_leep", "Post-LEEP", "sym_leep_years", " years"),
                        cb("sym_hsil_treated", "History of high-grade CIN"),
                        cb("sym_cancer_treated", "History of cervical cancer treatment")
                )),
                new SubSection("(e) Discharge", Arrays.asList(
                        label("Amount:"),
                        radio("sec_amt", "Scanty", "sec_amt", null, "scanty"),
                        radio("sec_amt", "Moderate", "sec_amt", null, "moderate"),
                        radio("sec_amt", "Profuse", "sec_amt", null, "profuse"),
                        label("Character:"),
                        cb("sec_clear", "Clear"), cb("sec_yellow", "Yellow"), cb("sec_brown", "Brown"), cb("sec_bloody", "Bloody"),
                        br(),
                        cb("sec_purulent", "Purulent"), cb("sec_curd", "Curdy"), cb("sec_milky", "Milky"),
                        cbEdit("sec_other", "Other", "sec_other_text", "")
                ), false, 4),
                new SubSection("(f) Pre-procedure assessment", Arrays.asList(
                        ta("pre_treat_eval", "")
                ))
        )));

        // ═══ 2 Satisfaction ═══════════════════════════════════════════
        sections.add(new Section("2. Satisfaction", Arrays.asList(
                new SubSection("(a) Cervical exposure", Arrays.asList(
                        radio("exp", "Adequate", "exp", null, "adequate"),
                        radio("exp", "Inadequate", "exp", null, "inadequate"),
                        edit("exp_reason", "Reason:", "")
                ), false, 3),
                new SubSection("(b) Squamocolumnar junction fully visible", Arrays.asList(
                        radio("scj", "Yes", "scj", null, "yes"),
                        radio("scj", "No", "scj", null, "no"),
                        radio("scj", "Partial", "scj", null, "partial")
                ), false, 3),
                new SubSection("(c) Transformation zone", Arrays.asList(
                        radio("tz", "Type I", "tz", null, "type1"),
                        radio("tz", "Type II", "tz", null, "type2"),
                        radio("tz", "Type III", "tz", null, "type3")
                ), false, 3)
        )));

        // ═══ 3 Colposcopic Images ════════════════════════════════════
        sections.add(new Section("3. Colposcopic Images", Arrays.asList(
                new SubSection("", Arrays.asList(
                        cb("img_phone", "Mobile phone photos taken")
                )),
                new SubSection("(a) Vulva", Arrays.asList(
                        cb("vulva_normal", "Normal"), cb("vulva_mass", "Lesion"), cb("vulva_condyloma", "Condyloma acuminatum"),
                        cb("vulva_leuko", "Hypopigmentation"), cb("vulva_ulcer", "Ulcer"), cb("vulva_tumor", "Tumor"),
                        br(),
                        cbEdit("vulva_other", "Other", "vulva_other_text", "")
                ), false, 3),
                new SubSection("(b) Vagina", Arrays.asList(
                        cb("vag_normal", "Normal"), cb("vag_aw", "Acetowhite epithelium"),
                        cb("vag_iodine_neg", "Iodine-negative"), cb("vag_lesion", "Lesion"),
                        cb("vag_cyst", "Cyst"), cb("vag_condyloma", "Condyloma acuminatum"),
                        cb("vag_inflam", "Mild vaginitis"),
                        cbEdit("vag_other", "Other", "vag_other_text", "")
                ), false, 3),
                new SubSection("(c) Cervix", Arrays.asList(
                        cb("cx_normal", "Normal"), cb("cx_cervicitis", "Cervicitis"), cb("cx_chronic_cervicitis", "Chronic cervicitis"),
                        br(2), cb("cx_acute_cervicitis", "Acute cervicitis"), cb("cx_normal_tz", "Normal transformation zone"),
                        br(2), cb("cx_os_occlusion", "External os occlusion"), cb("cx_nabothian", "Nabothian cyst"),
                        br(2), cb("cx_gland_opening", "Gland opening"), cb("cx_aw", "Acetowhite epithelium"),
                        br(2), cb("cx_iodine_neg", "Iodine-negative"), cb("cx_thin_aw", "Thin cloudy acetowhite"),
                        br(3), cb("cx_mosaic_coarse", "Coarse mosaic"), cb("cx_mosaic_fine", "Fine mosaic"), cb("cx_gland_crypt", "Gland crypt"),
                        br(3), cb("cx_atypical_vessel", "Atypical vessels"), cb("cx_ulcer", "Ulcer"), cb("cx_tumor", "Tumor"),
                        br(2), cbEdit("cx_polyp", "Polyp", "cx_polyp_cm", "cm"), cbEdit("cx_other", "Other", "cx_other_text", "")
                ), false, 3)
        )));

        // ═══ 4 Diagnosis ═══════════════════════════════════════════════
        sections.add(new Section("4. Diagnosis", Arrays.asList(
                new SubSection("", Arrays.asList(
                        edit("diag_primary", "Primary diagnosis:"),
                        edit("diag_secondary", "Secondary diagnosis:")
                ))
        )));

        // ═══ 5 Management ═════════════════════════════════════════════
        sections.add(new Section("5. Management", Arrays.asList(
                new SubSection("Biopsy", Arrays.asList(
                        label("Site / Procedure record"),
                        label("Vulva:"),
                        cb("bx_vulva_post_commissure", "Posterior commissure"), cb("bx_vulva_labia_min", "Labia minora"), br(), cb("bx_vulva_labia_maj", "Labia majora"), cb("bx_vulva_perineal", "Perineal body"),
                        cbEdit("bx_vulva_other", "Other", "bx_vulva_other_text", ""),
                        label("Vagina:"),
                        cb("bx_vag_left_wall", "Left lateral wall"), cb("bx_vag_right_wall", "Right lateral wall"), br(3),
                        cb("bx_vag_fornix_chk", "Fornix"), cbEdit("bx_vag_oclock_chk", "Vagina", "bx_vag_oclock", " o'clock"), cbEdit("bx_vag_fornix_oclock_chk", "Fornix", "bx_vag_fornix_oclock", " o'clock"), br(2),
                        cbEdit("bx_vag_stump", "Stump", "bx_vag_stump_oclock", " o'clock"),
                        cbEdit("bx_vag_other", "Other", "bx_vag_other_text", ""),
                        label("Cervix:"),
                        edit("bx_cx_oclock", "", " o'clock"),
                        cbEdit("bx_cx_other", "Other", "bx_cx_other_text", ""),
                        label("ECC:"),
                        cb("bx_ecc_done", "Performed"), cb("bx_ecc_not_done", "Not performed"), cb("bx_ecc_failed", "Failed"),
                        label("Other procedures:"),
                        cb("bx_other_excision", "Lesion excision"),
                        edit("bx_frozen_site", "Frozen section site:"),
                        edit("bx_frozen_result", "Pathology result:")
                )),
                new SubSection("Recommendations", Arrays.asList(
                        cb("adv_leep", "LEEP"), cb("adv_laser", "Laser therapy"), cb("adv_pdt", "Photodynamic therapy"), cb("adv_followup", "Outpatient follow-up")
                )),
                new SubSection("Vaginal gauze packing", Arrays.asList(
                        edit("adv_packing", "", " Pcs")
                )),
                new SubSection("Specimen destination", Arrays.asList(
                        spinner("adv_specimen", "", new String[]{"", "Yes, send for pathology", "None"}, new String[]{"", "pathology", "none"})
                ))
        )));

        // ═══ 6 Surgery ════════════════════════════════════════════════
        sections.add(new Section("6. Surgery", Arrays.asList(
                new SubSection("", Arrays.asList(
                        colHeader("Surgery name"), colHeader("Surgery code"), colHeader("Surgery level"),
                        spinnerCell("surg_name_1", "Surgery name 1", new String[]{"", "Colposcopy", "None"}, new String[]{"", "colposcopy", "none"}),
                        cell("surg_code_1", "Surgery code 1"), cell("surg_level_1", "Surgery level 1"),
                        spinnerCell("surg_name_2", "Surgery name 2", new String[]{"", "Colposcopy", "None"}, new String[]{"", "colposcopy", "none"}),
                        cell("surg_code_2", "Surgery code 2"), cell("surg_level_2", "Surgery level 2"),
                        spinnerCell("surg_name_3", "Surgery name 3", new String[]{"", "Colposcopy", "None"}, new String[]{"", "colposcopy", "none"}),
                        cell("surg_code_3", "Surgery code 3"), cell("surg_level_3", "Surgery level 3"),
                        ta("instruction", "Instructions")
                ), false, 3)
        )));

        // This list gets the same read-only wrapper as the Chinese result, and its nested lists
        // are fixed-size in the same way.
        return Collections.unmodifiableList(sections);
    }

    // ── 字段构造快捷方法 ─────────────────────────────────────────────────
    private static Field cb(String key, String label) {
        // A plain checkbox has no group, suffix, stored value or edit key, so its own key alone
        // identifies it.
        return new Field(key, label, FieldType.CHECKBOX);
    }
    /**
     * Every caller in this file passes null for suffix and uses the same string for key and group.
     * The val argument becomes storeValue, such as "adequate" or "type2".
     */
    private static Field radio(String key, String label, String group, String suffix, String val) {
        return new Field(key, label, FieldType.RADIO, group, suffix, val);
    }
    /**
     * This form leaves suffix null, unlike the three-argument form below.
     */
    private static Field edit(String key, String label) {
        return new Field(key, label, FieldType.EDIT);
    }
    /**
     * A suffix of "" still gives a non-null suffix, which differs from the two-argument form's
     * null.
     */
    private static Field edit(String key, String label, String suffix) {
        return new Field(key, label, FieldType.EDIT, null, suffix, null);
    }
    /**
     * The label may be empty, as in the pre-treatment assessment box, which uses the subsection
     * title alone.
     */
    private static Field ta(String key, String label) {
        return new Field(key, label, FieldType.TEXTAREA);
    }
    /**
     * Labels all share the key "", so any lookup keyed by Field.key cannot tell them apart. They
     * hold only display text.
     */
    private static Field label(String text) {
        return new Field("", text, FieldType.LABEL);
    }
    /**
     * A header carries no key. In the surgery table, three of them form the first row of a
     * three-column subsection, above the matching cells.
     */
    private static Field colHeader(String text) {
        return new Field("", text, FieldType.COL_HEADER);
    }
    /** 表格单元格（输入框，storeValue 标记为 table_cell） */
    private static Field cell(String key, String label) {
        // This is an EDIT that differs from edit(key, label) only by suffix "" and the
        // "table_cell" marker in storeValue. That marker is how a table cell can be told from an
        // ordinary input.
        return new Field(key, label, FieldType.EDIT, null, "", "table_cell", null);
    }
    /** 下拉框：options=显示文本，values=存储值 */
    private static Field spinner(String key, String label, String[] options, String[] values) {
        // This sets only the key, the label and the two option arrays. suffix and storeValue stay
        // null, which separates it from spinnerCell.
        return new Field(key, label, FieldType.SPINNER, null, null, null, null, options, values);
    }
    /** 表格单元格（下拉框） */
    private static Field spinnerCell(String key, String label, String[] options, String[] values) {
        // This uses the same "table_cell" marker as cell, so cell and spinnerCell differ only in
        // type and options.
        return new Field(key, label, FieldType.SPINNER, null, "", "table_cell", null, options, values);
    }
    private static Field br() {
        // The count-less break leaves storeValue null, which is how it differs from br(int).
        return new Field("", "", FieldType.BREAK);
    }
    /** 带参数的换行（storeValue 字段存储该数值） */
    private static Field br(int lines) {
        // The count is stored as decimal text, so br(3) stores "3", and reading it as a number
        // needs Integer.parseInt.
        return new Field("", "", FieldType.BREAK, null, null, String.valueOf(lines), null);
    }
    private static Field cbEdit(String key, String label, String editKey, String suffix) {
        // This builds one CHECKBOX_EDIT entry with two data keys: key for the box and editKey for
        // its input. The suffix sits after the input, and radioGroup and storeValue stay null.
        return new Field(key, label, FieldType.CHECKBOX_EDIT, null, suffix, null, editKey);
    }
}
