/*
 * Classifies account names and checks passwords, email addresses, phone numbers and SMS codes
 * using length checks and regular expressions. validatUserNameType tries phone, email, custom name
 * and one-click name in that order and returns the first matching type code, so a string that fits
 * more than one is reported as the earliest. Several checks write the input to the project's Log
 * class.
 */
package com.solbedor.sdk.union.util;

import com.solbedor.sdk.union.common.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
    private static final String TAG = "TALSARO";
    // 手机号
    public final static int PHONE_NUMBER = 1;
    // 邮箱
    public final static int EMAIL = 2;
    // 自定名
    public final static int CUSTOM_NAME = 3;
    // 一键注册
    public final static int ONE_CLICK = 4;
    // 非法的名字
    public final static int INVALID_NAME = -1;

    // 自定义账号(由字母和数字组合，6—12位)
    private final static String regexCustomName = "^(?!\\d+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";

    //邮箱
    private final static String emailRegex = "^([-_\\.]?[a-zA-Z0-9]++)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,4})$";

    // 手机号码 13,15,18
    private static final Pattern phoneNumPattern = Pattern.compile("^((13[0-9])|(15[^4, 0-9])|(18[0,5-9]))[0-9]{8}$");
    /**
     * Local part is letters or digits, with single -, _ or . separators. The domain must be
     * lowercase, ending in a 2–4 letter label.
     */
    private static final Pattern emailPattern = Pattern.compile("^([-_\\.]?[a-zA-Z0-9]++)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,4})$");
    // 自定义：6-12位，字母和数字组合
    private static final Pattern customPattern = Pattern.compile("^(?!\\d+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$");

    /**
     * For example, "12345678901" gives PHONE_NUMBER (11 digits starting with 1). "1234567890"
     * fails phone, email and custom name (it starts with a digit), so it gives ONE_CLICK. "abc123"
     * gives CUSTOM_NAME.
     */
    public static int validatUserNameType(String str) {
        if (Validator.validatePhoneNum(str)) {
            return PHONE_NUMBER;
        } else if (Validator.validateEmail(str)) {
            return EMAIL;
        }else if (Validator.validateCustomUserName(str)) {
            return CUSTOM_NAME;
        }else if (Validator.validateOneClickName(str)) {
            return ONE_CLICK;
        }
        return INVALID_NAME;
    }

    /**
     * Needs exactly 10 characters, a leading digit, and the whole string parsing as a long.
     * "12345abcde" passes the first check but fails the parse.
     */
    public static boolean validateOneClickName(String name) {
        // 一键注册的用户为10位数字
        if (name.length() != 10 || !Character.isDigit(name.charAt(0))) {
            return false;
        }
        // 含有非数字字符，跳出
        try {
            Long.parseLong(name);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("XSCPS>>ip地址获取异常 ：", "validateOneClickName: "+name+", is not a valid one_click_user name");
            return false;
        }

        return true;
    }

    /**
     * Letters, digits and underscore only, 6 to 16 characters.
     */
    public static boolean validateUserName(String str) {
        return Pattern.matches("[0-9a-zA-Z_]{6,16}", str);
    }

    public static boolean validatePassword(String pwd) {
        if (pwd == null) {
            return false;
        }
        if(pwd.contains(" ")){
            return false;
        }
        if(isContainChinese(pwd)){
            return false;
        }
        return true;

    }

    //根据UnicodeBlock方法判断中文字符
    public static boolean isChineseByBlock(char c) {
        // Covers the unified ideograph block, its extensions A to D, and the compatibility
        // ideograph blocks.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT){
            return true;
        }
        return false;
    }

    public static boolean isContainChinese(String str){
        // This range is narrower than the blocks tested in isChineseByBlock. find succeeds if any
        // single character matches.
        String regEx = "[\\u4e00-\\u9fa5]"; // 只包含中文，不包含标点
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    //根据UnicodeBlock方法判断中文标点符号
    public static boolean isChinesePunctuation(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // These blocks also hold non-Chinese characters, such as fullwidth Latin letters and
        // general punctuation like the em dash, and those return true too.
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub == Character.UnicodeBlock.VERTICAL_FORMS) {
            return true;
        }

        return false;
    }

    public static boolean validateEmail(String email) {
        if (email == null) {
            return false;
        }
        // Quick rejection of strings with no @ before the full pattern runs.
        if (!Pattern.matches(".*@.*", email)) {
            return false;
        }
        boolean match = emailPattern.matcher(email).matches();
        Log.d("XSCPS>>ip地址获取异常 ：", "validateEmail: "+email+", is "+ match);

        return match;
    }

    public static boolean validatePhoneNum(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return false;
        }
        int begin;
        try{
            // A non-digit first character makes valueOf throw, which the catch turns into false.
            begin = Integer.valueOf(mobile.substring(0, 1));
            Log.d("XSCPS>>ip地址获取异常 ：", "begin: "+begin);
            // 首位不是1
            if (begin != 1) {
                return false;
            }
            // Checks that the whole string is numeric; all 11 digits fit in a long.
            Long.parseLong(mobile);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("XSCPS>>ip地址获取异常 ：", "validatePhoneNum: "+mobile+", is not number");
            return false;
        }

        return true;
    }

    /**
     * The first character must be a letter, and customPattern then requires only letters and
     * digits, not all of one kind. "abc123" passes, "abcdef" fails as all letters, and "1abc23"
     * fails on its first character.
     */
    public static boolean validateCustomUserName(String name) {
        if(name == null){
            return false;
        }

        int length = name.length();
        if(length < 6 || length > 12){
            return false;
        }
        // 开头字符判断(大写、小写字母)
        String firstStr = name.substring(0,1);
        if(!Pattern.matches("[a-zA-Z]", firstStr)){
            return false;
        }
        return customPattern.matcher(name).matches();
    }

    public static boolean isNotContainSpace(String pwd) {
        // Requires at least one character and no whitespace anywhere, so an empty string returns
        // false.
        Pattern p = Pattern.compile("^[^\\s]+$");
        return p.matcher(pwd).matches();
    }

    /**
     * 手机短信验证码校验
     */
    public static boolean validateSMSCode(String code){
        // The trim check rejects whitespace-only input. The pattern then demands exactly six ASCII
        // digits, so "012345" passes and "12345" fails.
        if(code == null || code.isEmpty() || code.trim().isEmpty()){
            return false;
        }
        Pattern p = Pattern.compile("^([0-9]{6})$");
        return p.matcher(code).matches();
    }
}
