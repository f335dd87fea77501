/*
 * Builds a colposcopy request form in code, saves it as JSON and turns it into a report preview
 * that can be stored as a PNG. onCreate reads the user's sex, birth date and profile number from
 * the shared user file, inflates the form layout and creates controls from
 * ColposcopyFormDefinition. Unless skipLoadInquiry is set, it then fills those controls from the
 * saved JSON. Each input carries its JSON key in a view tag, and walkForm both collects and
 * restores values by walking the view tree. The orientation map uses the same collection and is
 * redrawn whenever a "bx_" field changes. Saving swaps in the report layout, back swaps the kept
 * form view in again, and the report's save button renders an off-screen page to a file.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.FileHelper;
import com.mr.tools.TintStateImage;
import com.otaliastudios.printer.DocumentView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阴道镜检查申请表及报告。由 UserCheckRecord 保存后打开（who, name, checktime, doctor, fromPage,
 * skipLoadInquiry）。表单存于 usr/&lt;name&gt;_dat.txt；保存后显示报告预览，报告图存为
 * &lt;name&gt;&lt;profileNumber&gt;/yyyyMMddHHmm_&lt;诊断&gt;.png。
 */
public class UsrOtherInfo extends AppCompatActivity {

	/** 报告图宽度（像素，约 A4 150dpi） */
	private static final int REPORT_WIDTH_PX = 1240;
	/**
	 * Side length in pixels of the orientation map drawn into the report; the form preview uses
	 * 200dp instead.
	 */
	private static final int REPORT_MAP_SIZE_PX = 480;
	/**
	 * Photos at least twice this wide are decoded downsampled by powers of two (see decodePhoto).
	 */
	private static final int REPORT_PHOTO_MAX_PX = 800;
	/**
	 * Image slots in the report. The length of this array also limits how many selected photos are
	 * loaded.
	 */
	private static final int[] REPORT_PIC_IDS = { R.id.report_pic1, R.id.report_pic2, R.id.report_pic3, R.id.report_pic4 };

	/**
	 * Kept so showForm can swap it back in without rebuilding it, which keeps the values already
	 * entered.
	 */
	private View formRoot;
	/**
	 * Inflated on the first save and reused after that, so its button listeners are attached only
	 * once.
	 */
	private View reportRoot;
	/**
	 * Lets onBackPressed leave the report preview for the form instead of finishing the activity.
	 */
	private boolean g_showingReport = false;
	private LinearLayout form_container;
	private EditText etDoctorSignature;
	/**
	 * Stays null until buildForm reaches a section whose title starts with "6". Until then
	 * refreshOrientationMap does nothing.
	 */
	private ImageView orientationMapView;
	// RADIO 同组互斥（组内按钮可分布在不同行）
	private final Map<String, List<RadioButton>> radioGroups = new HashMap<String, List<RadioButton>>();

	// 传过来的参数
	private int g_who = 0;
	private String g_userName = null;
	private String g_checktime = null;
	private String g_doctor = null;
	private String g_fromPage = null;
	/**
	 * When true, the form starts empty instead of being loaded from the saved file.
	 */
	private boolean g_skipLoadInquiry = false;
	// 用户资料（SunlandsCope.txt）
	private String g_sex = "";
	private String g_age = "";
	/**
	 * Filled with a five-digit index in initUserData when the user record has no profile number.
	 */
	private String g_profileNumber = "";

	// 当前报告
	private JSONObject g_form;
	/**
	 * Set when the preview is built. It is used as the fallback visit time and in the PNG file
	 * name, so a later report save keeps the minute the preview was made.
	 */
	private Date g_reportTime;
	private Bitmap g_mapBitmap;
	/**
	 * Loaded again on every showReport, so changes to which photos are selected show up on the
	 * next save.
	 */
	private List<Bitmap> g_photos;

	/**
	 * Codes 0 to 4 map to locales in setLanguage, but layouts and texts here only tell 0 (English)
	 * apart from every other value (Chinese).
	 */
	private int g_language = 1;// 默认简体中文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabletUiHelper.applyPhoneOrTabletOrientation(this);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before any layout is inflated so the resources use the stored locale.
		setLanguage(getApplicationContext());

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without this extra, who is 0, which is the first entry of the user array.
			g_who = bundle.getInt("who", 0);
			g_userName = bundle.getString("name");
			g_checktime = bundle.getString("checktime");
			g_doctor = bundle.getString("doctor");
			g_fromPage = bundle.getString("fromPage");
			g_skipLoadInquiry = bundle.getBoolean("skipLoadInquiry", false);
		}
		Log.e("iMVR", "UsrOtherInfo - who: " + g_who + ", name: " + g_userName + ", fromPage: " + g_fromPage);
		// Must run before the saved form is loaded, because getInquiryPath builds the file name
		// from g_userName, which may only come from the user file.
		initUserData();

		formRoot = getLayoutInflater().inflate(g_language == 0
				? R.layout.activity_user_manager_other_infoe : R.layout.activity_user_manager_other_info, null);
		setContentView(formRoot);
		// 输入法弹出时调整布局大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initFormViews();
		buildForm();
		if (!g_skipLoadInquiry) {
			// Runs after buildForm, because walkForm needs the tagged controls to exist before it
			// can fill them.
			JSONObject saved = ColposcopyFormReportFormatter.parseJsonString(FileHelper.readFromSdCard(getInquiryPath()));
			walkForm(form_container, saved, false);
		}
		// Restoring "bx_" fields already redraws the map through their listeners. This call covers
		// a skipped load or a load that changes none of them.
		refreshOrientationMap();
	}

	/**
	 * 从 SunlandsCope.txt 读取 who 对应用户的性别、出生日期和档案号
	 */
	private void initUserData() {
		File file = new File(getSDPath() + "/SunlandsCope/SunlandsCope.txt");
		if (file.exists()) {
			try {
				JSONArray array = new JSONObject(FileHelper.readFromSdCard(file.getPath())).getJSONArray("User");
				// A who outside the array leaves sex, birth date and profile number empty and
				// keeps any name from the extras.
				if (g_who >= 0 && g_who < array.length()) {
					JSONObject usr = array.getJSONObject(g_who);
					// A non-empty name from the extras wins over the name stored in the user file.
					if (g_userName == null || g_userName.isEmpty()) {
						g_userName = usr.optString("name", "");
					}
					g_sex = usr.optString("sex", "");
					g_age = usr.optString("age", "");
					g_profileNumber = usr.optString("profileNumber", "");
				}
			} catch (JSONException e) {
				Log.e("iMVR", "UsrOtherInfo - parse user error: " + e.getMessage());
			}
		}
		if (g_userName == null) {
			g_userName = "";
		}
		// 与 UserCheckRecord 相同：无档案号时用 5 位序号
		if (g_profileNumber.isEmpty()) {
			// who 0 gives "00001" and who 12 gives "00013", one-based and zero-padded.
			g_profileNumber = String.format("%05d", g_who + 1);
		}
	}

	private void initFormViews() {
		TextView tv_title = (TextView) formRoot.findViewById(R.id.tv_title);
		tv_title.setText(R.string.btn_other_info);
		TintStateImage btn_left = (TintStateImage) formRoot.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		form_container = (LinearLayout) formRoot.findViewById(R.id.form_container);
		etDoctorSignature = (EditText) formRoot.findViewById(R.id.etDoctorSignature);
		// doctor 参数为空时取报告头设置里的医生
		String doctor = g_doctor;
		if (doctor == null || doctor.isEmpty()) {
			// Uses the doctor stored in preferences, or the literal default when none is stored.
			doctor = getSharedPreferences("sthealthconf", Context.MODE_PRIVATE).getString("doctor", "sam");
		}
		etDoctorSignature.setText(doctor);
		formRoot.findViewById(R.id.btn_save_bottom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSave();
			}
		});
		// Sizes the spacer under the save bar once the bar has been laid out.
		updateBottomInsetReserve(formRoot.findViewById(R.id.layout_bottom_save),
				formRoot.findViewById(R.id.other_info_bottom_nav_reserve));
	}

	/**
	 * 按 ColposcopyFormDefinition 生成表单：每小节按 columns 分行，br(n) 使下一行为 n 列；
	 * 定位示意图放在第 5、6 节之间（与报告一致）
	 */
	private void buildForm() {
		for (ColposcopyFormDefinition.Section section : ColposcopyFormDefinition.buildSections(g_language)) {
			// The map view goes just before the first section title that starts with "6".
			if (section.title.startsWith("6")) {
				orientationMapView = new ImageView(this);
				orientationMapView.setId(R.id.orientation_map_view);
				orientationMapView.setAdjustViewBounds(true);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				form_container.addView(orientationMapView, lp);
			}
			TextView title = newText(section.title, 18, true, R.color.white);
			title.setBackgroundResource(R.color.inquiry_main_header);
			title.setPadding(dp(8), dp(6), dp(8), dp(6));
			LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tlp.topMargin = dp(12);
			form_container.addView(title, tlp);
			for (ColposcopyFormDefinition.SubSection sub : section.subSections) {
				if (sub.title != null && !sub.title.isEmpty()) {
					TextView t = newText(sub.title, 16, true, R.color.inquiry_label_text);
					t.setBackgroundResource(sub.highlight ? R.color.inquiry_highlight_yellow : R.color.inquiry_section_header);
					t.setPadding(dp(8), dp(4), dp(8), dp(4));
					form_container.addView(t);
				}
				LinearLayout row = null;
				// rowCols is the width of the row being filled, and nextCols the width the next
				// new row will take. A BREAK changes nextCols for one row only.
				int rowCols = sub.columns;
				int nextCols = sub.columns;
				for (ColposcopyFormDefinition.Field field : sub.fields) {
					if (field.type == ColposcopyFormDefinition.FieldType.BREAK) {
						row = null;
						// For example, with columns 3 and a break of "2", the next row holds two
						// cells and the row after it goes back to three. A break without a value
						// just ends the row.
						nextCols = field.storeValue != null ? Integer.parseInt(field.storeValue) : sub.columns;
						continue;
					}
					View control = createControl(field);
					// 标签（分组标题）和多行输入各占一整行
					if (field.type == ColposcopyFormDefinition.FieldType.TEXTAREA
							|| field.type == ColposcopyFormDefinition.FieldType.LABEL) {
						form_container.addView(control);
						row = null;
						continue;
					}
					// A new row starts when there is none or the current one is full. The weight
					// sum equals rowCols and each cell has weight 1, so a 3-column row holding two
					// controls gives each a third and leaves the last third empty.
					if (row == null || row.getChildCount() >= rowCols) {
						rowCols = nextCols;
						nextCols = sub.columns;
						row = new LinearLayout(this);
						row.setOrientation(LinearLayout.HORIZONTAL);
						row.setGravity(Gravity.CENTER_VERTICAL);
						row.setWeightSum(rowCols);
						form_container.addView(row);
					}
					// Zero width with weight 1 splits the row evenly, whatever each control's
					// natural width.
					row.addView(control, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
				}
			}
		}
	}

	/**
	 * 每种字段类型对应的控件；数据键记在 tag 上（与 ColposcopyFormReportFormatter 读取的键一致）
	 */
	private View createControl(ColposcopyFormDefinition.Field field) {
		// A "table_cell" store value means the label goes into the input's hint instead of a
		// separate TextView.
		boolean tableCell = "table_cell".equals(field.storeValue);
		switch (field.type) {
		case CHECKBOX: {
			return newCheckBox(field.key, field.label);
		}
		case RADIO: {
			RadioButton rb = new RadioButton(this);
			rb.setText(field.label);
			rb.setTag(R.id.colposcopy_radio_group, field.radioGroup);
			rb.setTag(R.id.colposcopy_radio_store, field.storeValue);
			// A group may span several rows, so buttons are linked through this shared list rather
			// than a RadioGroup. The list is created by the first button of each group.
			final List<RadioButton> group = radioGroups.containsKey(field.radioGroup)
					? radioGroups.get(field.radioGroup) : new ArrayList<RadioButton>();
			radioGroups.put(field.radioGroup, group);
			group.add(rb);
			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Unchecks are ignored, so unchecking the other buttons below does not start
					// another round.
					if (!isChecked) {
						return;
					}
					for (RadioButton other : group) {
						if (other != buttonView) {
							other.setChecked(false);
						}
					}
				}
			});
			return rb;
		}
		case EDIT:
		case TEXTAREA:
		case CHECKBOX_EDIT:
		case SPINNER: {
			boolean area = field.type == ColposcopyFormDefinition.FieldType.TEXTAREA;
			LinearLayout box = new LinearLayout(this);
			box.setOrientation(area ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
			box.setGravity(area ? Gravity.NO_GRAVITY : Gravity.CENTER_VERTICAL);
			View input;
			if (field.type == ColposcopyFormDefinition.FieldType.CHECKBOX_EDIT) {
				box.addView(newCheckBox(field.key, field.label));
				// Without an editKey the text is stored under the key plus "_text"; for example,
				// key "other" gives "other_text".
				input = newEdit(field.editKey != null ? field.editKey : field.key + "_text", false);
			} else {
				if (field.label != null && !field.label.isEmpty() && !tableCell) {
					box.addView(newText(field.label, 15, false, R.color.inquiry_label_text));
				}
				if (field.type == ColposcopyFormDefinition.FieldType.SPINNER) {
					Spinner sp = new Spinner(this);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, field.options);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp.setAdapter(adapter);
					sp.setTag(R.id.colposcopy_field_key, field.key);
					// optionValues runs parallel to the shown options, and walkForm stores
					// values[i] rather than the displayed text.
					sp.setTag(R.id.colposcopy_spinner_values, field.optionValues);
					input = sp;
				} else {
					EditText et = newEdit(field.key, area);
					if (tableCell) {
						et.setHint(field.label);
					}
					input = et;
				}
			}
			box.addView(input, area
					? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
					: new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			if (field.suffix != null && !field.suffix.isEmpty()) {
				box.addView(newText(field.suffix, 15, false, R.color.inquiry_label_text));
			}
			return box;
		}
		case COL_HEADER: {
			TextView t = newText(field.label, 15, true, R.color.inquiry_label_text);
			t.setGravity(Gravity.CENTER);
			return t;
		}
		default: {
			// LABEL：以冒号结尾的是报告中的分组标题
			String label = field.label == null ? "" : field.label;
			// Both an ASCII colon and a full-width colon mark a heading.
			boolean heading = label.trim().endsWith(":") || label.trim().endsWith("：");
			return newText(label, 15, heading, R.color.inquiry_label_text);
		}
		}
	}

	private TextView newText(String text, int sp, boolean bold, int colorRes) {
		TextView t = new TextView(this);
		t.setText(text);
		t.setTextSize(sp);
		t.setTextColor(getResources().getColor(colorRes));
		if (bold) {
			t.setTypeface(Typeface.DEFAULT_BOLD);
		}
		return t;
	}

	private CheckBox newCheckBox(String key, String label) {
		CheckBox cb = new CheckBox(this);
		cb.setText(label);
		cb.setTag(R.id.colposcopy_field_key, key);
		// Only keys starting with "bx_" redraw the map, because only those fields are redrawn when
		// they change.
		if (key.startsWith("bx_")) {
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					refreshOrientationMap();
				}
			});
		}
		return cb;
	}

	private EditText newEdit(String key, boolean multiLine) {
		EditText et = new EditText(this);
		et.setTextSize(15);
		et.setTag(R.id.colposcopy_field_key, key);
		if (multiLine) {
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			et.setMinLines(3);
			et.setGravity(Gravity.TOP | Gravity.START);
		} else {
			et.setSingleLine(true);
		}
		// Text edits to "bx_" fields redraw the map after every change.
		if (key.startsWith("bx_")) {
			et.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					refreshOrientationMap();
				}
			});
		}
		return et;
	}

	/**
	 * collect 为 true 时把控件值写入 data，否则按 data 设置控件
	 */
	private void walkForm(View v, JSONObject data, boolean collect) {
		// Radio buttons carry a group tag instead of a field key: the group name is the JSON key
		// and the button's store value is the JSON value.
		Object group = v.getTag(R.id.colposcopy_radio_group);
		Object key = v.getTag(R.id.colposcopy_field_key);
		try {
			if (group != null) {
				RadioButton rb = (RadioButton) v;
				Object store = v.getTag(R.id.colposcopy_radio_store);
				if (!collect) {
					// On restore, a button is checked only when its store value equals the saved
					// string for its group.
					rb.setChecked(store.equals(data.optString((String) group, "")));
				} else if (rb.isChecked()) {
					// When collecting, only the checked button writes, so a group with nothing
					// checked leaves its key out.
					data.put((String) group, store);
				}
			} else if (key != null) {
				String k = (String) key;
				if (v instanceof CheckBox) {
					if (collect) {
						data.put(k, ((CheckBox) v).isChecked());
					} else {
						((CheckBox) v).setChecked(data.optBoolean(k, false));
					}
				} else if (v instanceof EditText) {
					if (collect) {
						data.put(k, ((EditText) v).getText().toString());
					} else {
						((EditText) v).setText(data.optString(k, ""));
					}
				} else if (v instanceof Spinner) {
					Spinner sp = (Spinner) v;
					String[] values = (String[]) v.getTag(R.id.colposcopy_spinner_values);
					if (collect) {
						int i = sp.getSelectedItemPosition();
						data.put(k, i >= 0 && i < values.length ? values[i] : "");
					} else {
						String value = data.optString(k, "");
						// A saved value that matches no entry leaves the spinner's current
						// selection unchanged.
						for (int i = 0; i < values.length; i++) {
							if (values[i].equals(value)) {
								sp.setSelection(i);
							}
						}
					}
				}
				// A keyed view is a leaf, so its children are not walked.
				return;
			}
		} catch (JSONException e) {
			Log.e("iMVR", "UsrOtherInfo - form value error: " + e.getMessage());
		}
		// Spinner is a ViewGroup, so it is excluded here to keep its item views from being
		// visited.
		if (v instanceof ViewGroup && !(v instanceof Spinner)) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				walkForm(vg.getChildAt(i), data, collect);
			}
		}
	}

	/**
	 * Builds a new object on every call from the current control state and stamps it with the form
	 * version.
	 */
	private JSONObject collectForm() {
		JSONObject data = new JSONObject();
		walkForm(form_container, data, true);
		try {
			data.put("version", ColposcopyFormDefinition.FORM_VERSION);
		} catch (JSONException e) {
			Log.e("iMVR", "UsrOtherInfo - version error: " + e.getMessage());
		}
		return data;
	}

	/** 活检部位变化时重画定位示意图 */
	private void refreshOrientationMap() {
		if (orientationMapView == null) {
			return;
		}
		// The whole form is collected on every refresh, which includes every keystroke in a "bx_"
		// text field.
		OrientationMapData data = OrientationMapData.fromForm(collectForm());
		// 200dp; for example, a density of 2.0 gives a 400-pixel map.
		int size = (int) (200 * getResources().getDisplayMetrics().density);
		orientationMapView.setImageBitmap(OrientationMapView.createReportBitmap(this, data, size, g_language));
	}

	/**
	 * 保存：表单 JSON 写入 usr/<name>_dat.txt，然后显示报告预览
	 */
	private void handleSave() {
		JSONObject form = collectForm();
		// An empty name fails without writing anything, and a failed file write shows the same
		// message.
		if (g_userName.isEmpty() || !FileHelper.saveToSdCard(getInquiryPath(), form.toString())) {
			Toast.makeText(this, (g_language == 0) ? "Failed to save" : "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		showReport(form);
	}

	private String getInquiryPath() {
		return getSDPath() + "/SunlandsCope/usr/" + g_userName + "_dat.txt";
	}

	private void showReport(JSONObject form) {
		g_form = form;
		// Taken once per preview, so the time shown and the file name refer to the same moment.
		g_reportTime = new Date();
		g_mapBitmap = OrientationMapView.createReportBitmap(this, OrientationMapData.fromForm(form),
				REPORT_MAP_SIZE_PX, g_language);
		g_photos = loadSelectedPhotos();
		if (reportRoot == null) {
			reportRoot = getLayoutInflater().inflate(g_language == 0
					? R.layout.activity_user_manager_gen_reporte : R.layout.activity_user_manager_gen_report, null);
			((TextView) reportRoot.findViewById(R.id.tv_title)).setText(R.string.report_view);
			reportRoot.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showForm();
				}
			});
			reportRoot.findViewById(R.id.btn_save_report).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleSaveReport();
				}
			});
			reportRoot.findViewById(R.id.btn_return_home).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UsrOtherInfo.this, NewMainActivity.class);
					// CLEAR_TOP with SINGLE_TOP returns to a NewMainActivity already in the task
					// and removes the activities above it, instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
			});
			updateBottomInsetReserve(reportRoot.findViewById(R.id.layout_bottom_home),
					reportRoot.findViewById(R.id.print_report_bottom_nav_reserve));
		}
		DocumentView pdf_preview = (DocumentView) reportRoot.findViewById(R.id.pdf_preview);
		// Clears the previous page so saving again shows only the new report.
		pdf_preview.removeAllViews();
		getLayoutInflater().inflate(getPrintLayout(), pdf_preview);
		fillReport(pdf_preview);
		// The form view stays in formRoot with its entered values while the report is shown.
		setContentView(reportRoot);
		g_showingReport = true;
	}

	private void showForm() {
		setContentView(formRoot);
		g_showingReport = false;
	}

	@Override
	public void onBackPressed() {
		if (g_showingReport) {
			showForm();
			return;
		}
		super.onBackPressed();
	}

	private int getPrintLayout() {
		return g_language == 0 ? R.layout.print_contente : R.layout.print_content;
	}

	/**
	 * 用户资料、表单文字（1～5 节 / 定位图 / 6 节以后）和勾选的照片（最多 4 张）填入报告页
	 */
	private void fillReport(View root) {
		boolean en = g_language == 0;
		SharedPreferences conf = getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
		setReportText(root, R.id.mtitle, conf.getString("usr", "DemoScope"));
		setReportText(root, R.id.tvReportTitle, en ? "Colposcopy Report" : "阴道镜检查报告");
		setReportText(root, R.id.tvName, (en ? "Name: " : "姓名：") + g_userName);
		// Any other sex value, including an empty one, prints as female.
		boolean male = "M".equals(g_sex) || "男".equals(g_sex);
		setReportText(root, R.id.tvGender, (en ? "Sex: " : "性别：") + (male ? (en ? "Male" : "男") : (en ? "Female" : "女")));
		setReportText(root, R.id.tvAge, (en ? "Age: " : "年龄：") + ageText());
		setReportText(root, R.id.tvSN, (en ? "Profile No.: " : "档案号：") + g_profileNumber);
		// The check time from the extras wins; without it the preview time is shown to the minute.
		String visit = (g_checktime != null && !g_checktime.isEmpty()) ? g_checktime
				: new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(g_reportTime);
		setReportText(root, R.id.tvVisitDate, (en ? "Check time: " : "检查时间：") + visit);
		// The signature is read when the report is filled, so edits in the form appear in later
		// previews and saved files.
		setReportText(root, R.id.tvDoctor, (en ? "Doctor: " : "医生签名：") + etDoctorSignature.getText().toString().trim());
		setReportText(root, R.id.tvColposcopyDetailBefore,
				ColposcopyFormReportFormatter.formatBeforeOrientationMap(g_form, g_language));
		setReportText(root, R.id.tvOrientationMapTitle, en ? "Biopsy orientation map" : "活检定位示意图");
		((ImageView) root.findViewById(R.id.report_orientation_map)).setImageBitmap(g_mapBitmap);
		setReportText(root, R.id.tvColposcopyDetailAfter,
				ColposcopyFormReportFormatter.formatAfterOrientationMap(g_form, g_language));
		// 嘱托不在格式化文字中，单独显示
		String memo = g_form.optString("instruction", "").trim();
		setReportText(root, R.id.tvMemo, memo.isEmpty() ? "" : (en ? "Instructions: " : "嘱托：") + memo);
		// Slots beyond the number of loaded photos are hidden.
		for (int i = 0; i < REPORT_PIC_IDS.length; i++) {
			ImageView pic = (ImageView) root.findViewById(REPORT_PIC_IDS[i]);
			if (i < g_photos.size()) {
				pic.setImageBitmap(g_photos.get(i));
				pic.setVisibility(View.VISIBLE);
			} else {
				pic.setVisibility(View.GONE);
			}
		}
		// A single photo is enlarged to the full-width 16:9 size.
		if (g_photos.size() == 1) {
			ViewGroup.LayoutParams lp = root.findViewById(R.id.report_pic1).getLayoutParams();
			lp.width = getResources().getDimensionPixelSize(R.dimen.report_image_full_width);
			lp.height = getResources().getDimensionPixelSize(R.dimen.report_image_full_16x9_height);
		}
	}

	private void setReportText(View root, int id, String text) {
		TextView tv = (TextView) root.findViewById(id);
		tv.setText(text);
		// Empty text hides the view; for example, a form with no instruction hides the memo line.
		tv.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** age 存的是出生日期 yyyyMMdd，报告显示周岁 */
	private String ageText() {
		// Only exactly eight digits are converted, and any other value is shown as stored.
		if (!g_age.matches("\\d{8}")) {
			return g_age;
		}
		Calendar now = Calendar.getInstance();
		int birth = Integer.parseInt(g_age);
		int years = now.get(Calendar.YEAR) - birth / 10000;
		// Compares month*100+day; for example, a current 310 against a birth 615 subtracts one,
		// because this year's birthday has not come yet.
		if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth % 10000) {
			years--;
		}
		return String.valueOf(years);
	}

	/** usr/<name>.txt 中 selected 为 true 的检查记录图片，最多 4 张 */
	private List<Bitmap> loadSelectedPhotos() {
		List<Bitmap> photos = new ArrayList<Bitmap>();
		String path = getSDPath() + "/SunlandsCope/usr/" + g_userName + ".txt";
		if (!new File(path).exists()) {
			return photos;
		}
		try {
			JSONArray array = new JSONObject(FileHelper.readFromSdCard(path)).getJSONArray("User");
			// Stops once four photos are loaded. Entries whose image cannot be decoded are skipped
			// and do not count.
			for (int i = 0; i < array.length() && photos.size() < REPORT_PIC_IDS.length; i++) {
				JSONObject item = array.getJSONObject(i);
				if (!item.optBoolean("selected", false)) {
					continue;
				}
				Bitmap bmp = decodePhoto(item.optString("image", ""));
				if (bmp != null) {
					photos.add(bmp);
				}
			}
		} catch (JSONException e) {
			Log.e("iMVR", "UsrOtherInfo - read check records error: " + e.getMessage());
		}
		return photos;
	}

	private Bitmap decodePhoto(String path) {
		if (path.isEmpty() || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth without allocating pixels.
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = 1;
		// For example, a width of 3200 gives a sample size of 4 (decoded 800 wide), while 1500
		// stays at 1 because 1500/2 is below 800.
		while (opts.outWidth / (opts.inSampleSize * 2) >= REPORT_PHOTO_MAX_PX) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 报告页离屏排版为固定宽度的图片，存为 <name><profileNumber>/yyyyMMddHHmm_<诊断>.png
	 */
	private void handleSaveReport() {
		// A separate page from the preview, measured at a fixed width, so the file does not depend
		// on the screen size.
		DocumentView page = new DocumentView(this);
		getLayoutInflater().inflate(getPrintLayout(), page);
		fillReport(page);
		// An unspecified height lets the page grow to fit all of its content.
		page.measure(View.MeasureSpec.makeMeasureSpec(REPORT_WIDTH_PX, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		page.layout(0, 0, page.getMeasuredWidth(), page.getMeasuredHeight());
		Bitmap bmp = Bitmap.createBitmap(page.getMeasuredWidth(), page.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// A white fill first, so areas the view leaves transparent are white in the PNG.
		canvas.drawColor(Color.WHITE);
		page.draw(canvas);

		// 结果部分去掉文件名中不允许的字符
		String result = ColposcopyFormReportFormatter.getDiagnosisSummary(g_form)
				.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "").trim();
		// A minute-precision timestamp, then an underscore and the cleaned diagnosis if there is
		// one; an empty diagnosis gives just the timestamp and ".png".
		String fileName = new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(g_reportTime)
				+ (result.isEmpty() ? "" : "_" + result) + ".png";
		// The folder name joins the user name and profile number with no separator.
		File dir = new File(getSDPath() + "/SunlandsCope/" + g_userName + g_profileNumber);
		dir.mkdirs();
		File file = new File(dir, fileName);
		boolean ok = false;
		try {
			FileOutputStream out = new FileOutputStream(file);
			// ok is true only when compress reports success; an exception leaves it false.
			ok = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.e("iMVR", "UsrOtherInfo - save report error: " + e.getMessage());
		}
		// The bitmap is only needed for the file, so it is released right after writing.
		bmp.recycle();
		Log.e("iMVR", "UsrOtherInfo - report: " + file.getPath() + ", ok: " + ok);
		if (ok) {
			Toast.makeText(this, R.string.report_save_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, (g_language == 0) ? "Failed to save report" : "报告保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 按底部栏高度（减去微调值）设置底部占位高度，同 UserCheckRecord
	 */
	private void updateBottomInsetReserve(final View bar, final View reserve) {
		// Posted so the height is read after layout; a height of 0 or less falls back to a
		// dimension resource.
		bar.post(new Runnable() {
			@Override
			public void run() {
				int bh = bar.getHeight();
				if (bh <= 0) {
					bh = getResources().getDimensionPixelSize(R.dimen.usrfoldinfo_bottom_nav_reserve_fallback);
				}
				int trim = getResources().getDimensionPixelSize(R.dimen.usrfoldinfo_bottom_nav_reserve_trim);
				ViewGroup.LayoutParams lp = reserve.getLayoutParams();
				// Clamped at 0 so a trim larger than the bar does not give a negative height.
				lp.height = Math.max(0, bh - trim);
				reserve.setLayoutParams(lp);
			}
		});
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	/**
	 * Returns the Download folder on external storage, the base of every path in this class.
	 */
	private String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		String path = sdDir.toString();
		path += "/Download";
		return path;
	}

	private boolean ReadLanguageConfig() {
		SharedPreferences languageConfig = getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
		g_language = languageConfig.getInt("language", 1);
		return true;
	}

	// 設置語言
	private void setLanguage(Context context) {
		Resources resources = getResources();
		ReadLanguageConfig();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Codes 2 to 4 set other locales, but this class still picks Chinese layouts and texts for
		// them.
		switch (g_language) {
		case 0:
			configuration.locale = Locale.ENGLISH;
			break;
		case 1:
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 2:
			configuration.locale = Locale.TRADITIONAL_CHINESE;
			break;
		case 3:
			configuration.locale = Locale.JAPANESE;
			break;
		case 4:
			configuration.locale = new Locale("ru", "RU");
			break;
		default:
			configuration.locale = Locale.getDefault();
		}
		resources.updateConfiguration(configuration, dm);
	}
}
