/*
 * Desktop generator, launched through main, that reads app/src/main/res/values/dimens.xml and
 * writes scaled copies into five resource folders. gen splits each dimen line into opening tag,
 * number and unit-plus-closing-tag. It multiplies the number by 1.0 for xhdpi and xxhdpi and by
 * 1.125 for sw410dp, sw390dp and xxxhdpi. It fills one buffer per target, and writeFile saves each
 * buffer once the whole source has been read.
 */
package com.study.medical.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 生成dimens工具类
 */
public class DimenTools {

    public static void gen() {
        File file = new File("./app/src/main/res/values/dimens.xml");
        BufferedReader reader = null;
        StringBuilder sbXHDPI = new StringBuilder();
        StringBuilder sbSW410 = new StringBuilder();
        StringBuilder sbSW390 = new StringBuilder();
        StringBuilder sbXXHDPI = new StringBuilder();
        StringBuilder sbXXXHDPI = new StringBuilder();
        try {
            System.out.println("生成不同分辨率：");
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            int line = 1;
            while ((tempString = reader.readLine()) != null) {
                //标签中有</dimen>结束标签才做处理
                if (tempString.contains("</dimen>")) {
                    // Splitting assumes a two-character unit: for <dimen name="m">16dp</dimen>,
                    // left is <dimen name="m">, right starts two characters before the last '<'
                    // and gives dp</dimen>, and num is 16; at factor 1.125 the written line is
                    // 18.0dp.
                    String left = tempString.substring(0, tempString.indexOf(">") + 1);
                    String right = tempString.substring(tempString.lastIndexOf("<") - 2);
                    String num = tempString.substring(tempString.indexOf(">") + 1, tempString.indexOf("</dimen>") - 2);
                    // A double always prints with a decimal part, so 16 at factor 1.0 becomes
                    // 16.0dp. A number that Double.parseDouble rejects throws
                    // NumberFormatException, which the IOException catch does not handle, so no
                    // file is written.
                    sbXHDPI.append(left).append(Double.parseDouble(num) * 1.0).append(right).append("\r\n");
                    sbSW410.append(left).append(Double.parseDouble(num) * 1.125).append(right).append("\r\n");
                    sbSW390.append(left).append(Double.parseDouble(num) * 1.125).append(right).append("\r\n");
                    sbXXHDPI.append(left).append(Double.parseDouble(num) * 1.0).append(right).append("\r\n");
                    sbXXXHDPI.append(left).append(Double.parseDouble(num) * 1.125).append(right).append("\r\n");
                } else {
                    // Lines without a closing dimen tag are copied with no line break added, so
                    // they join onto the next line in the output.
                    sbXHDPI.append(tempString).append("");
                    sbSW410.append(tempString).append("");
                    sbSW390.append(tempString).append("");
                    sbXXHDPI.append(tempString).append("");
                    sbXXXHDPI.append(tempString).append("");
                }
                line++;
            }
            reader.close();
            String dimensXHDPiStr = "./app/src/main/res/values-xhdpi/dimens.xml";
            String dimensSW410Str = "./app/src/main/res/values-sw410dp/dimens.xml";
            String dimensSW390Str = "./app/src/main/res/values-sw390dp/dimens.xml";
            String dimensXXHDPiStr = "./app/src/main/res/values-xxhdpi/dimens.xml";
            String dimensXXXHDPiStr = "./app/src/main/res/values-xxxhdpi/dimens.xml";
            // Each target folder must already exist; otherwise FileWriter fails, the error is
            // printed, and only that file is skipped while the rest are still written.
            writeFile(dimensXHDPiStr, sbXHDPI.toString());
            writeFile(dimensSW410Str, sbSW410.toString());
            writeFile(dimensSW390Str, sbSW390.toString());
            writeFile(dimensXXHDPiStr, sbXXHDPI.toString());
            writeFile(dimensXXXHDPiStr, sbXXXHDPI.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exc) {
                    exc.printStackTrace();
                }
            }
        }
    }

    public static void writeFile(String filename, String content) {
        PrintWriter out = null;
        try {
            // FileWriter truncates any existing file, and println adds one trailing line separator
            // after the content.
            out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
            out.println(content);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (out != null) {
            out.close();
        }
    }

    /**
     * The ./app paths resolve against the current working directory, so this must be launched from
     * the project root.
     */
    public static void main(String[] args) {
        gen();
    }
}
