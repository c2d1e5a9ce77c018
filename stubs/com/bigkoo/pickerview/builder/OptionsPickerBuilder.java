// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served here),
// with only the members the app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the look of an options picker; build() makes the picker. */
public class OptionsPickerBuilder {
    /** The settings handed to the picker. Field names are this stand-in's own. */
    public static final class Options {
        public final Context context;
        public final OnOptionsSelectListener selectListener;
        public String submitText = "确定";
        public String cancelText = "取消";
        /** Text size of the submit and cancel buttons, in sp. */
        public int buttonTextSizeSp = 17;
        public int titleBgColor = 0xFFF5F5F5;
        public int submitColor = 0xFF057DFF;
        public int cancelColor = 0xFF057DFF;
        public int textColorCenter = 0xFF2A2A2A;
        public int textColorOut = 0xFFA8A8A8;
        /** Text size of the items, in sp. */
        public int contentTextSizeSp = 18;
        public int itemVisibleCount = 7;
        /** Where the picker is added; null means the Activity's content view. */
        public ViewGroup decorView;

        Options(Context context, OnOptionsSelectListener selectListener) {
            this.context = context;
            this.selectListener = selectListener;
        }
    }

    private final Options options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new Options(context, listener);
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        options.cancelText = text;
        return this;
    }

    /** Text size (sp) of the submit and cancel buttons. */
    public OptionsPickerBuilder setSubCalSize(int size) {
        options.buttonTextSizeSp = size;
        return this;
    }

    /** Background colour of the bar holding the buttons. */
    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    /** Colour of the item in the selection band. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** Colour of the items above and below the selection band. */
    public OptionsPickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    /** Text size (sp) of the items. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        options.contentTextSizeSp = size;
        return this;
    }

    /** Number of rows shown (an even number is raised by one so a row sits in the middle). */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        options.itemVisibleCount = count;
        return this;
    }

    /** The view the picker is added to when shown. */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
