/*
 * Sorts health measurements into labels by checking fixed ranges. Each measure has a float method
 * that holds the thresholds, and a String overload that converts its text with Conv.NDFloat and
 * passes the result on. Most methods return an enum constant whose getDesc gives the display text;
 * body temperature returns the text itself. isAbnormalDatas picks one of these methods by an
 * integer type code and flags any result other than the constant at ordinal 1. For that reason
 * every enum here must keep normal as its second constant.
 */
package com.garneno.hol.android.jkda.common.utils;

public class KPIUtils {
    /**
     * Any attempt to create an instance, including one made through reflection, fails with this
     * exception.
     */
    private KPIUtils() {
        throw new IllegalArgumentException("工具类不能初始化");
    }

    //判断体温
    public static String analysisTW(float value) {
        // Branches are tested from the top, so a boundary value belongs to the first range that
        // accepts it. For example, 41.0 matches the 39–41 branch and returns 高热, so only values
        // above 41 reach 超高热. Both 37.5 and 38.5 return 发烧. If no branch matches, as with NaN,
        // desc stays null and null is returned.
        String desc = null;
        if (value < 36.3F) {
            desc = "体温过低";
        } else if (value >= 36.3F && value <= 37.2F) {
            desc = "正常";
        } else if (value > 37.2F && value <= 38.0F) {
            desc = "发烧";
        } else if (value > 38.0F && value <= 39.0F) {
            desc = "发烧";
        } else if (value > 39.0F && value <= 41.0F) {
            desc = "高热";
        } else if (value >= 41.0F) {
            desc = "超高热";
        }
        return desc;
    }

    public static String analysisTW(String value) {
        return analysisTW(Conv.NDFloat(value));
    }

    public enum KPIBMI {
        low("消瘦"),
        normal("正常"),
        high("超重"),
        over("肥胖");
        /**
         * This is the display text returned by getDesc. Only the constructor sets it.
         */
        String desc;

        KPIBMI(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    //判断BMI
    public static KPIBMI analysisBMI(float value) {
        // The upper normal bound 23.9 is inclusive, so 23.9 is normal and 23.95 is high. Values
        // from 28.0 upward, and any value that fails every earlier test, fall through to over.
        KPIBMI desc;
        if (value < 18.5F) {
            desc = KPIBMI.low;
        } else if (value >= 18.5F && value <= 23.9F) {
            desc = KPIBMI.normal;
        } else if (value > 23.9F && value < 28.0F) {
            desc = KPIBMI.high;
        } else {
            desc = KPIBMI.over;
        }
        return desc;
    }

    public static KPIBMI analysisBMI(String value) {
        return analysisBMI(Conv.NDFloat(value));
    }

    public enum KPIYTB {
        low("下部肥胖"),
        normal("正常"),
        high("中心性肥胖");
        String desc;

        KPIYTB(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

    }

    //判断腰臀比 1为男
    public static KPIYTB analysisTYB(float value, int sex) {
        // Sex 1 uses 0.8–0.94 as its normal range. Every other sex value, including unknown codes,
        // uses 0.67–0.79. For example, 0.85 is normal for sex 1 and high for any other sex.
        KPIYTB desc;
        if (sex == 1) {
            if (value < 0.8F) {
                desc = KPIYTB.low;
            } else if (value >= 0.8F && value <= 0.94F) {
                desc = KPIYTB.normal;
            } else {
                desc = KPIYTB.high;
            }
        } else {
            if (value < 0.67F) {
                desc = KPIYTB.low;
            } else if (value >= 0.67F && value <= 0.79F) {
                desc = KPIYTB.normal;
            } else {
                desc = KPIYTB.high;
            }
        }
        return desc;
    }

    public static KPIYTB analysisTYB(String value, int sex) {
        return analysisTYB(Conv.NDFloat(value), sex);
    }

    /**
     * 指标名称	    低血压	正常	正常高值	        高血压
     * 收缩压  	 0-90        90-119          120-139          ≥140
     * 舒张压	   0-60	        60-79           80-89          ≥90
     */
    public enum KPIXY {
        low("低血压"),
        normal("正常"),
        high("高血压"),
        /**
         * normalHigh is declared after high, so ordinal order does not follow the severity order
         * of the table above. isAbnormalDatas still counts it as abnormal because its ordinal is
         * not 1.
         */
        normalHigh("正常高值");
        String desc;

        KPIXY(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

    }

    //判断收缩压
    public static KPIXY analysisSSY(float value) {
        // A reading of 95 is normal and 125 is normalHigh. Values of 140 and above land in the
        // final else and are high.
        KPIXY desc;
        if (value < 90) {
            desc = KPIXY.low;
        } else if (value >= 90 && value <= 119) {
            desc = KPIXY.normal;
        } else if (value >= 120 && value <= 139) {
            desc = KPIXY.normalHigh;
        } else {
            desc = KPIXY.high;
        }
        return desc;
    }

    public static KPIXY analysisSSY(String value) {
        return analysisSSY(Conv.NDFloat(value));
    }

    //判断舒张压
    public static KPIXY analysisSZY(float value) {
        // This follows the same shape as analysisSSY with bounds 60, 79 and 89. A reading of 85
        // gives normalHigh and 90 gives high.
        KPIXY desc;
        if (value < 60) {
            desc = KPIXY.low;
        } else if (value >= 60 && value <= 79) {
            desc = KPIXY.normal;
        } else if (value >= 80 && value <= 89) {
            desc = KPIXY.normalHigh;
        } else {
            desc = KPIXY.high;
        }
        return desc;
    }

    public static KPIXY analysisSZY(String value) {
        return analysisSZY(Conv.NDFloat(value));
    }

    public enum KPIPluse {
        low("心率过缓"),
        normal("正常"),
        high("心率过速");
        String desc;

        KPIPluse(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

    }

    //判断脉搏 正常：60-100次/分钟
    public static KPIPluse analysisPulse(float value) {
        // Both ends of 60–100 count as normal, so 59 is low and 101 is high.
        KPIPluse desc;
        if (value < 60) {
            desc = KPIPluse.low;
        } else if (value >= 60 && value <= 100) {
            desc = KPIPluse.normal;
        } else {
            desc = KPIPluse.high;
        }
        return desc;
    }

    public static KPIPluse analysisPulse(String value) {
        return analysisPulse(Conv.NDFloat(value));
    }

    public enum KPIOthers {
        low("偏低"),
        normal("正常"),
        high("偏高");
        String desc;

        KPIOthers(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

    }

    //判断血糖 checkType 为 7、31、33 时正常上限为 7.8，其余为 6.1
    public static KPIOthers analysisXT(float value, int checkType) {
        // Only checkType 7, 31 and 33 raise the normal upper bound to 7.8; every other code uses
        // 6.1. The low bound of 3.9 is the same for both. For example, 7.0 is normal for checkType
        // 7 but high for checkType 1.
        KPIOthers desc;
        if (checkType == 7 || checkType == 31 || checkType == 33) {
            if (value < 3.9F) {
                desc = KPIOthers.low;
            } else if (value >= 3.9F && value <= 7.8F) {
                desc = KPIOthers.normal;
            } else {
                desc = KPIOthers.high;
            }
        } else {
            if (value < 3.9F) {
                desc = KPIOthers.low;
            } else if (value >= 3.9F && value <= 6.1F) {
                desc = KPIOthers.normal;
            } else {
                desc = KPIOthers.high;
            }
        }
        return desc;
    }

    public static KPIOthers analysisXT(String value, int checkType) {
        return analysisXT(Conv.NDFloat(value), checkType);
    }

    //判断总胆固醇
    public static KPIOthers analysisTC(float value) {
        // Both 2.8 and 5.17 are normal; 5.2 is high.
        KPIOthers desc;
        if (value < 2.8F) {
            desc = KPIOthers.low;
        } else if (value >= 2.8F && value <= 5.17F) {
            desc = KPIOthers.normal;
        } else {
            desc = KPIOthers.high;
        }
        return desc;
    }

    public static KPIOthers analysisTC(String value) {
        return analysisTC(Conv.NDFloat(value));
    }

    //甘油三脂
    public static KPIOthers analysisTG(float value) {
        // The normal range is 0.56 to 1.69, with both ends included. Anything above 1.69 is high.
        KPIOthers desc;
        if (value < 0.56F) {
            desc = KPIOthers.low;
        } else if (value >= 0.56F && value <= 1.69F) {
            desc = KPIOthers.normal;
        } else {
            desc = KPIOthers.high;
        }
        return desc;
    }

    public static KPIOthers analysisTG(String value) {
        return analysisTG(Conv.NDFloat(value));
    }

    //高密度脂蛋白
    public static KPIOthers analysisHDL(float value) {
        // Values above 1.53 are reported as high, just as values below 1.04 are reported as low.
        KPIOthers desc;
        if (value < 1.04F) {
            desc = KPIOthers.low;
        } else if (value >= 1.04F && value <= 1.53F) {
            desc = KPIOthers.normal;
        } else {
            desc = KPIOthers.high;
        }
        return desc;
    }

    public static KPIOthers analysisHDL(String value) {
        return analysisHDL(Conv.NDFloat(value));
    }

    //低密度脂蛋白
    public static KPIOthers analysisLDL(float value) {
        // There is no low band. Anything below 3.37, including zero or negative input, is normal,
        // and 3.37 itself is high.
        KPIOthers desc;
        if (value < 3.37F) {
            desc = KPIOthers.normal;
        } else {
            desc = KPIOthers.high;
        }
        return desc;
    }

    public static KPIOthers analysisLDL(String value) {
        return analysisLDL(Conv.NDFloat(value));
    }

    //判断尿酸
    public static KPIOthers analysisNS(float value, int sex) {
        // The lower bound of 90 is the same for both branches. The normal upper bound is 420 for
        // sex 1 and 350 for any other sex, so 400 is normal for sex 1 and high otherwise.
        KPIOthers desc;
        if (sex == 1) {
            if (value < 90) {
                desc = KPIOthers.low;
            } else if (value >= 90 && value <= 420) {
                desc = KPIOthers.normal;
            } else {
                desc = KPIOthers.high;
            }
        } else {
            if (value < 90) {
                desc = KPIOthers.low;
            } else if (value >= 90 && value <= 350) {
                desc = KPIOthers.normal;
            } else {
                desc = KPIOthers.high;
            }
        }
        return desc;
    }

    public static KPIOthers analysisNS(String value, int sex) {
        return analysisNS(Conv.NDFloat(value), sex);
    }


    /*
    * value	    描述信息
    *    0	无异常
    *    1	偏低
    *    2	偏高
    *    3	高
    *
    * */
    public static String analysisResult(int type){
        // Code 0 and any code not listed both return the empty string, so the result cannot tell
        // them apart.
        String desc = "";
        switch (type){
            case 1:
                desc = "偏低";
                break;
            case 2:
                desc = "偏高";
                break;
            case 3:
                desc = "高";
                break;
            case 0:
                desc = "";
                break;
        }

        return desc;
    }

    /*
     * value	    描述信息
     *    0	无异常
     *    1	偏瘦
     *    2	偏胖
     *    3	肥胖
     *
     * */
    public static String analysisResultWithBMI(int type){
        // This uses the same codes as analysisResult with body-weight wording. Code 0 and unknown
        // codes give the empty string.
        String desc = "";
        switch (type){
            case 1:
                desc = "偏瘦";
                break;
            case 2:
                desc = "偏胖";
                break;
            case 3:
                desc = "肥胖";
                break;
            case 0:
                desc = "";
                break;
        }

        return desc;
    }

    public static Boolean isAbnormalDatas(int type,String value,int sex){
        // A type code that is not listed returns false, so unknown measures are never flagged.
        // Each case parses value and compares the ordinal of the result with 1. For example, type
        // 2 with 125 gives normalHigh (ordinal 3) and returns true, while type 9 with 22 gives
        // normal and returns false. Only type 22 reads sex.
        Boolean isAbnormal = false;
        switch (type){
            case 3:
                isAbnormal = (analysisSZY(Conv.NDFloat(value)).ordinal() == 1) ? false : true;
                break;
            case 2:
                isAbnormal = (analysisSSY(Conv.NDFloat(value)).ordinal() == 1) ? false : true;
                break;
            case 12:
                isAbnormal = (analysisTC(Conv.NDFloat(value)).ordinal() == 1) ? false : true;
                break;
            case 11:
                isAbnormal = (analysisTG(Conv.NDFloat(value)).ordinal() == 1) ? false : true;
                break;
            case 14:
                isAbnormal = (analysisLDL(Conv.NDFloat(value)).ordinal() == 1) ? false : true;
                break;
            case 13:
                isAbnormal = (analysisHDL(Conv.NDFloat(value)).ordinal() == 1) ? false : true;
                break;
            case 22:
                isAbnormal = (analysisTYB(Conv.NDFloat(value),sex).ordinal() == 1) ? false : true;
                break;
            case 16:
                isAbnormal = (analysisPulse(Conv.NDFloat(value)).ordinal() == 1) ? false : true;
                break;
            case 9:
                isAbnormal = (analysisBMI(Conv.NDFloat(value)).ordinal() == 1) ? false : true;
                break;
        }

        return isAbnormal;
    }
}
