/*
 * Builds editable profile rows, each holding one inflated row view and the editor widget placed
 * inside it. Static factories create a text, selector or date editor, preset it with a profile
 * value and a field key, and then call setupRow. setupRow inflates the row layout, sets the label,
 * styles the editor and adds it to the row's editor container. The list builders return fixed
 * groups: eight basic fields, four contact fields, and an extra group whose body and height rows
 * start cleared. view and editor stay null on an instance until a factory has run setupRow.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.customview.DatePickerItem;
import apk.asian1nightdating.cecommon.customview.EditorItem;
import apk.asian1nightdating.cecommon.customview.SelectorItem;
import apk.asian1nightdating.cecommon.data.BodyMeasures;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.utils.ProfileOptions;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.us.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileEditItem {
    public View view;
    public EditorItem editor;
    /**
     * MATCH_PARENT in both directions, used only when the editor is added to the row's editor
     * container, so it fills that container.
     */
    private final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
    );


    //默认的一条

    public static ProfileEditItem createDefault(Context context) {
        // The editor's starting value is the same string resource used as its hint. The right icon
        // is hidden because setupRow is called directly with true rather than through addRow.
        ProfileEditItem profileEditItem = new ProfileEditItem();

        // Field keys here are computed at runtime with String.replace, which removes every
        // occurrence of an app string resource from the literal; the key is the result, not the
        // literal.
        EditorItem editor = new EditorItem(context)
																		
					  .setValue(context.getString(R.string.ubxtbiiwviql))

                .setFieldKey("namtwoe".replace(StringUtils.getAppString(R.string.gczgbrbtkoha),""));

        profileEditItem.setupRow(context, R.string.csctgogpshdm, R.string.ubxtbiiwviql, editor, true);



        return profileEditItem;
    }

//基本资料

    public static ProfileEditItem createNameItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();
        // Uses the same label and hint resources as createDefault, but is preset with profile.Name
        // and keeps the right icon.
        editCommit.addRow(context, R.string.csctgogpshdm, R.string.ubxtbiiwviql, new EditorItem(context)

					  .setValue(profile.Name)

                .setFieldKey("nameRisk".replace(StringUtils.getAppString(R.string.upjzvjoxclop),"")));


        return editCommit;
    }

    public static ProfileEditItem createBodyItem(final Context context, MemberProfile profile, boolean clear) {
        ProfileEditItem editCommit = new ProfileEditItem();

        SelectorItem selectorItem = new SelectorItem(context);
        // The cast needs profile to be a BodyMeasures at runtime, or it throws ClassCastException.
        // The options, unit label and field key come from ProfileOptions rather than from
        // literals.
        EditorItem editor = selectorItem.setExtendedOptions(StringUtils.getAppString(R.string.vieliudtjanc), ProfileOptions.bodyText((BodyMeasures) profile), ProfileOptions.weightOptions(),ProfileOptions.bodyUnitLabel())

                .setFieldKey(ProfileOptions.bodyLabel());

        // With clear true, the preset body text is replaced by the placeholder string that is also
        // the first option argument and the hint. clear is also passed as hideRightIcon, so a
        // cleared row loses its right icon; createExtraItems passes true and createBasicItems
        // passes false.
        if (clear) {
            editor.setValue(StringUtils.getAppString(R.string.vieliudtjanc));
        }

        editCommit.setupRow(context, R.string.bgmhqdbbuusc, R.string.vieliudtjanc, editor, clear);


        return editCommit;
    }

    public static ProfileEditItem createBirthdayItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();
        // A DatePickerItem seeded with profile.Birthday. It goes through addRow, so it shows the
        // right icon like the other plain rows.
        editCommit.addRow(context, R.string.fsvwatdnffjp, R.string.vieliudtjanc, new DatePickerItem(context)
						.setDate(StringUtils.getAppString(R.string.vieliudtjanc), profile.Birthday)


                .setFieldKey("birth(3day".replace(StringUtils.getAppString(R.string.vroqefmqceya),"")));


        return editCommit;
    }

    /**
     * Same contract as createBodyItem, for the height field.
     */
    public static ProfileEditItem createHeightItem(Context context, MemberProfile profile, boolean clear) {
        ProfileEditItem editCommit = new ProfileEditItem();

        SelectorItem selectorItem = new SelectorItem(context);
        // Unlike createBodyItem, heightText takes the profile without a cast.
        EditorItem editor = selectorItem.setExtendedOptions(StringUtils.getAppString(R.string.vieliudtjanc), ProfileOptions.heightText(profile), ProfileOptions.heightOptions(), ProfileOptions.heightUnitLabel())

                .setFieldKey(ProfileOptions.heightLabel());

        if (clear) {
            editor.setValue(StringUtils.getAppString(R.string.vieliudtjanc));
        }

        editCommit.setupRow(context, R.string.avuvznmepzic, R.string.vieliudtjanc, editor, clear);


        return editCommit;
    }

    public static ProfileEditItem createAreaItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();

        SelectorItem selectorItem = new SelectorItem(context);
        // Country options come from ProfileOptions.loadCountryOptions, with profile.Area as the
        // current value.
        editCommit.addRow(context, R.string.usjkblbzchfz, R.string.vieliudtjanc, selectorItem
		                 .setOptions(StringUtils.getAppString(R.string.vieliudtjanc), profile.Area,ProfileOptions.loadCountryOptions())

                .setFieldKey("provinchalle".replace(StringUtils.getAppString(R.string.tbmwadnktgjh),"")));


        return editCommit;
    }

    public static ProfileEditItem createIncomeItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();

        SelectorItem selectorItem = new SelectorItem(context);

        // Built in two steps, but it ends in the same addRow call as the inline factories.
        EditorItem editor = selectorItem.setOptions(StringUtils.getAppString(R.string.vieliudtjanc), profile.Income,ProfileOptions.incomeOptions())

                .setFieldKey("UNincome".replace(StringUtils.getAppString(R.string.ihuomqwukipr),""));

        editCommit.addRow(context, R.string.ujtmwkuuxolz, R.string.vieliudtjanc, editor);


        return editCommit;
    }

    public static ProfileEditItem createWorkItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();

        editCommit.addRow(context, R.string.llutqcocjnqb, R.string.vieliudtjanc, new SelectorItem(context)
					  .setOptions(StringUtils.getAppString(R.string.vieliudtjanc), profile.Work,ProfileOptions.workOptions())


                .setFieldKey("wIsraeliork".replace(StringUtils.getAppString(R.string.jpfneknrzhkq),"")));

        return editCommit;
    }

    public static ProfileEditItem createEducationItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();

        editCommit.addRow(context, R.string.jawyorbmfrqf, R.string.vieliudtjanc, new SelectorItem(context)
						.setOptions(StringUtils.getAppString(R.string.vieliudtjanc), profile.Education,ProfileOptions.educationOptions())

                .setFieldKey("emeltducation".replace(StringUtils.getAppString(R.string.xhnvtshvdxjf),"")));

        return editCommit;
    }

    //基本资料集合
    public static List<ProfileEditItem> createBasicItems(Context context, MemberProfile profile) {
        // Eight new rows in a fixed order. Body and height pass clear=false, so they keep the
        // profile's values and show the right icon.
        List<ProfileEditItem> list = new ArrayList<>();
        list.add(createNameItem(context, profile));
        list.add(createBirthdayItem(context, profile));
        list.add(createAreaItem(context, profile));
        list.add(createBodyItem(context, profile, false));
        list.add(createHeightItem(context, profile, false));
        list.add(createIncomeItem(context, profile));
        list.add(createWorkItem(context, profile));
        list.add(createEducationItem(context, profile));
        return list;
    }

    //联系方式

    private static ProfileEditItem createContactAItem(Context context, MemberProfile profile) {
        // The four contact helpers are private, so contact rows are reached only through
        // createContactItems. Each helper presets a text editor with one contact field of the
        // profile.
        ProfileEditItem editCommit = new ProfileEditItem();
        editCommit.addRow(context, R.string.oxzdksblfwok, R.string.ubxtbiiwviql, new EditorItem(context)
			.setValue(profile.ContactA)

                .setFieldKey("contacman;t_a".replace(StringUtils.getAppString(R.string.foishhkexfcm),"")));

        return editCommit;
    }

    private static ProfileEditItem createContactBItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();
        editCommit.addRow(context, R.string.jvlxkxykeuyo, R.string.ubxtbiiwviql, new EditorItem(context)
					.setValue(profile.ContactB)

                .setFieldKey("contschool (3act_b".replace(StringUtils.getAppString(R.string.tyicxjrawyvw),"")));

        return editCommit;
    }

    private static ProfileEditItem createContactCItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();
        editCommit.addRow(context, R.string.qrnkcpcmolol, R.string.ubxtbiiwviql, new EditorItem(context)
				.setValue(profile.ContactC)

                .setFieldKey("coBeingntact_c".replace(StringUtils.getAppString(R.string.ysqpurkdampp),"")));

        return editCommit;
    }

    private static ProfileEditItem createOtherContactItem(Context context, MemberProfile profile) {
        ProfileEditItem editCommit = new ProfileEditItem();
        editCommit.addRow(context, R.string.mfyuvrkwvrye, R.string.ubxtbiiwviql, new EditorItem(context)
					 .setValue(profile.ContactOther)

                .setFieldKey("contact_othethrowsr".replace(StringUtils.getAppString(R.string.mhclkkhovsin),"")));

        return editCommit;
    }

    // 联系方式集合
    public static List<ProfileEditItem> createContactItems(Context context, MemberProfile profile) {
        // Four rows in this order: ContactA, ContactB, ContactC, ContactOther.
        List<ProfileEditItem> list = new ArrayList<>();
        list.add(createContactAItem(context, profile));
        list.add(createContactBItem(context, profile));
        list.add(createContactCItem(context, profile));
        list.add(createOtherContactItem(context, profile));
        return list;
    }

    //默认的一条及两项选择
    public static List<ProfileEditItem> createExtraItems(Context context, MemberProfile profile) {
        // createDefault needs no profile. The body and height rows here pass clear=true, so they
        // start at the placeholder and without a right icon.
        List<ProfileEditItem> list = new ArrayList<>();

        list.add(createDefault(context));
        list.add(createBodyItem(context, profile, true));
        list.add(createHeightItem(context, profile, true));

        return list;
    }

    //设置行
    private void setupRow(Context context, int nameId, int hintId, EditorItem editor, boolean hideRightIcon) {
        // Inflating with a null root leaves the layout root's own parameters unapplied, which is
        // why explicit LayoutParams are set below.
        view = View.inflate(context, R.layout.kodmvavgxbbb, null);

        if (hideRightIcon) {
            view.findViewById(R.id.edit_profile_item_right_icon).setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A top margin of 1dp, converted to pixels for the device, separates each row from the one
        // above it.
        int top = UiUtils.dipToPx(context, 1.0F);
        params.setMargins(0, top, 0, 0);

        view.setLayoutParams(params);

        TextView name = view.findViewById(R.id.edit_profile_item_name_text);
        name.setText(nameId);

        this.editor = editor;
        // Removing the background and fixing the size, colours and right/centre gravity make every
        // editor kind look the same inside the row.
        editor.setBackground(null);
        editor.setTextSize(14.0F);


        // Text and hint share one colour, so a placeholder and a real value look alike.
        editor.setTextColor(context.getResources().getColor(R.color.acyqurhwnkcv));
        editor.setHintTextColor(context.getResources().getColor(R.color.acyqurhwnkcv));
        editor.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        editor.setHint(hintId);

        LinearLayout linearLayout = view.findViewById(R.id.edit_profile_item_editor);

        linearLayout.addView(editor, layoutParams);


    }

    //增加一行
    private void addRow(Context context, int nameId, int hintId, EditorItem editor) {
        // Always shows the right icon. Rows that need to choose call setupRow directly instead.
        setupRow(context, nameId, hintId, editor, false);
    }
}
