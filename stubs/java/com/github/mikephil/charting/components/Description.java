// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.Description (text in the chart's corner).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
