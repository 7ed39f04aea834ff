package com.garneno.stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Accounts, codes and sign-in: picture codes and SMS codes (sent codes are kept as the SMS the
 * phone would get, valid for CODE_LIFETIME_MS), register, password login, SMS quick login, the
 * doctor app's login without password, the profile check and update after login, forgot / reset
 * password and logout. Accounts live in memory under ACCOUNTS (phone to Account).
 */
public class LoginHandlers {

    /** State keys. */
    public static final String ACCOUNTS = "login.accounts";
    public static final String PICTURE_CODES = "login.pictureCodes";
    public static final String SMS = "login.sms";
    public static final String RESET_ALLOWED = "login.resetAllowed";

    public static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    /** SMS code types as the app names them. */
    public static final String TYPE_REGISTER = "1";
    public static final String TYPE_RESET = "2";
    public static final String TYPE_QUICK_LOGIN = "3";

    public static final String MSG_LOGIN_FAILED = "登录失败，用户名或密码错误！";
    public static final String MSG_PHONE_TAKEN = "当前手机号已被注册";
    public static final String MSG_PHONE_UNKNOWN = "该手机号未注册";
    public static final String MSG_CODE_WRONG = "验证码错误！";
    public static final String MSG_CODE_EXPIRED = "验证码已过期，请重新获取！";

    private static final Random RANDOM = new Random();

    /** One account as the server keeps it. */
    public static class Account {
        public long healthAccount;
        public String telephone;
        /** What the app sends as password (its MD5). */
        public String password;
        public String userName;
        /** 0 unknown, 1 man, 2 woman. */
        public int sex;
        public String birthday;
        public String idNumber;
        public String email;
        public String localAddress;
        public String address;
        public String imageUrl;
        public String addressId;
        public String addressMobile;
        public String addressArea;
        public String addressDetail;

        /** True until the user has written name and birthday after registering. */
        public boolean profileMissing() {
            return isEmpty(userName) || isEmpty(birthday);
        }

        /** The account as the login answers it (LoginResultBean). */
        public Map<String, Object> loginObj() {
            return StubServer.obj("healthAccount", healthAccount, "telephone", telephone, "password", password,
                    "userName", userName, "sex", sex, "birthdayTime", birthday, "imageUrl", imageUrl,
                    "jzt_principal", telephone, "operatorId", null);
        }
    }

    /** One SMS code sent to a phone. */
    public static class SmsCode {
        public final String phone;
        public final String type;
        public final String code;
        public long expiresAt;

        SmsCode(String phone, String type, String code, long expiresAt) {
            this.phone = phone;
            this.type = type;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    // ---------------------------------------------------------------- state helpers

    public static Map<String, Account> accounts(StubServer s) {
        return s.map(ACCOUNTS);
    }

    public static Account byPhone(StubServer s, String phone) {
        return phone == null ? null : accounts(s).get(phone);
    }

    /** The account of a health account number (as the app sends it), or null. */
    public static Account byHealthAccount(StubServer s, String healthAccount) {
        if (isEmpty(healthAccount)) {
            return null;
        }
        for (Account a : accounts(s).values()) {
            if (String.valueOf(a.healthAccount).equals(healthAccount.trim())) {
                return a;
            }
        }
        return null;
    }

    /** Makes an account (as registering does) and returns it. */
    public static Account addAccount(StubServer s, String phone, String password) {
        Account a = new Account();
        a.healthAccount = s.nextId();
        a.telephone = phone;
        a.password = password;
        accounts(s).put(phone, a);
        return a;
    }

    /** The picture code shown to this phone, or null. */
    public static String pictureCode(StubServer s, String phone) {
        return s.<String, String>map(PICTURE_CODES).get(phone);
    }

    /** The SMS codes sent so far, oldest first. */
    public static List<SmsCode> sms(StubServer s) {
        return s.list(SMS);
    }

    /** The last SMS code sent to the phone, or null. */
    public static SmsCode lastSms(StubServer s, String phone) {
        List<SmsCode> all = sms(s);
        synchronized (all) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).phone.equals(phone)) {
                    return all.get(i);
                }
            }
        }
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s.trim());
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String first(StubServer.Exchange ex, String... names) {
        for (String n : names) {
            String v = ex.param(n);
            if (!isEmpty(v)) {
                return v.trim();
            }
        }
        return null;
    }

    /** null when the phone may get a code of this type, else why not. */
    private static String refuseCode(StubServer s, String phone, String type) {
        if (isEmpty(phone) || !phone.matches("1[0-9]{10}")) {
            return "手机号格式错误！";
        }
        if (TYPE_REGISTER.equals(type) && byPhone(s, phone) != null) {
            return MSG_PHONE_TAKEN;
        }
        if (TYPE_RESET.equals(type) && byPhone(s, phone) == null) {
            return MSG_PHONE_UNKNOWN;
        }
        return null;
    }

    private static SmsCode sendSms(StubServer s, String phone, String type) {
        SmsCode code = new SmsCode(phone, type, digits(6), System.currentTimeMillis() + CODE_LIFETIME_MS);
        sms(s).add(code);
        return code;
    }

    /** null when the code is the last one sent to the phone for this type and still valid, else why not. */
    static String refuseSmsCode(StubServer s, String phone, String type, String code) {
        SmsCode sent = null;
        List<SmsCode> all = sms(s);
        synchronized (all) {
            for (int i = all.size() - 1; i >= 0; i--) {
                SmsCode c = all.get(i);
                if (c.phone.equals(phone) && c.type.equals(type)) {
                    sent = c;
                    break;
                }
            }
        }
        if (sent == null || isEmpty(code) || !sent.code.equals(code.trim())) {
            return MSG_CODE_WRONG;
        }
        if (System.currentTimeMillis() > sent.expiresAt) {
            return MSG_CODE_EXPIRED;
        }
        return null;
    }

    /** The answer of a login: the account in obj and isflag 1 while the profile is still to be written. */
    private static Map<String, Object> loginAnswer(Account a) {
        return StubServer.ok("obj", a.loginObj(), "isflag", a.profileMissing() ? 1 : 0);
    }

    private static byte[] picture(String code) {
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 120, 48);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
            g.drawString(code, 14, 36);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Throwable e) {
            return code.getBytes();
        }
    }

    // ---------------------------------------------------------------- endpoints

    public static void install(final StubServer s) {
        // Picture code: a new 4-digit code for the phone, as a PNG.
        s.register("/jkda/mobile/customer/getVerifyCode.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String phone = first(ex, "userId", "phone");
                String code = digits(4);
                s.<String, String>map(PICTURE_CODES).put(phone == null ? "" : phone, code);
                ex.reply(200, "image/png", picture(code));
            }
        });

        // Picture code check; when right, the SMS code of the type goes to the phone.
        s.register("/jkda/mobile/customer/checkVerifyCode.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String phone = first(ex, "phone", "userId");
                String type = ex.param("type", TYPE_QUICK_LOGIN);
                String expected = pictureCode(s, phone);
                if (expected == null || !expected.equals(ex.param("code"))) {
                    ex.json(StubServer.fail(MSG_CODE_WRONG));
                    return;
                }
                String refused = refuseCode(s, phone, type);
                if (refused != null) {
                    ex.json(StubServer.fail(refused));
                    return;
                }
                s.<String, String>map(PICTURE_CODES).remove(phone);
                sendSms(s, phone, type);
                ex.json(StubServer.ok("msg", "验证码已发送"));
            }
        });

        // SMS code without picture code.
        s.register("/jkda/mobile/customer/validate.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String phone = first(ex, "UserId", "userId");
                String type = first(ex, "Type", "type");
                String refused = refuseCode(s, phone, type == null ? TYPE_QUICK_LOGIN : type);
                if (refused != null) {
                    ex.json(StubServer.fail(refused));
                    return;
                }
                sendSms(s, phone, type == null ? TYPE_QUICK_LOGIN : type);
                ex.json(StubServer.ok("msg", "验证码已发送"));
            }
        });

        s.register("/jkda/mobile/customer/register.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String phone = first(ex, "UserId", "userId");
                String password = ex.param("password");
                if (isEmpty(phone) || isEmpty(password)) {
                    ex.json(StubServer.fail("手机号和密码不能为空"));
                    return;
                }
                if (byPhone(s, phone) != null) {
                    ex.json(StubServer.fail(MSG_PHONE_TAKEN));
                    return;
                }
                // the older register proved the phone before (resetPwdValidation) and sends no code
                Long proven = s.<String, Long>map(RESET_ALLOWED).remove(phone);
                String refused = proven != null && System.currentTimeMillis() <= proven ? null
                        : refuseSmsCode(s, phone, TYPE_REGISTER, ex.param("verificationCode"));
                if (refused != null) {
                    ex.json(StubServer.fail(refused));
                    return;
                }
                Account a = addAccount(s, phone, password);
                ex.json(StubServer.ok("msg", "注册成功", "obj", a.loginObj()));
            }
        });

        s.register("/jkda/mobile/customer/login.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Account a = byPhone(s, first(ex, "userId", "UserId"));
                if (a == null || a.password == null || !a.password.equalsIgnoreCase(ex.param("password", ""))) {
                    ex.json(StubServer.fail(MSG_LOGIN_FAILED));
                    return;
                }
                ex.json(loginAnswer(a));
            }
        });

        // SMS quick login; a phone without account gets one.
        s.register("/jkda/mobile/customer/loginByYZM.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String phone = first(ex, "Telephone", "telephone");
                String refused = refuseSmsCode(s, phone, TYPE_QUICK_LOGIN, first(ex, "VerificationCode", "verificationCode"));
                if (refused != null) {
                    ex.json(StubServer.fail(refused));
                    return;
                }
                Account a = byPhone(s, phone);
                if (a == null) {
                    a = addAccount(s, phone, null);
                }
                ex.json(loginAnswer(a));
            }
        });

        // The doctor app's login of one of its patients: by phone or health account, no password.
        s.register("/jkda/mobile/customer/loginNoPwd.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String who = ex.param("telephone");
                Account a = byPhone(s, who);
                if (a == null) {
                    a = byHealthAccount(s, who);
                }
                if (a == null) {
                    ex.json(StubServer.fail("用户不存在"));
                    return;
                }
                ex.json(loginAnswer(a));
            }
        });

        s.register("/jkda/mobile/personcenter/checkUserinfo.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Account a = byHealthAccount(s, ex.param("healthAccount"));
                if (a == null) {
                    ex.json(StubServer.fail("用户不存在"));
                    return;
                }
                ex.json(StubServer.ok("state", a.profileMissing() ? 1 : 0, "data", StubServer.obj(
                        "healthAccount", String.valueOf(a.healthAccount), "userName", a.userName,
                        "sex", a.sex, "birthday", a.birthday)));
            }
        });

        // Profile update (after registering, and from the personal centre): the fields sent change.
        s.register("/jkda/mobile/personcenter/updateUserinfo.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                Account a = byHealthAccount(s, ex.param("healthAccount"));
                if (a == null) {
                    // The background upload sends no account: the login cookie names the user.
                    a = byPhone(s, ex.cookie("jzt_principal"));
                }
                if (a == null) {
                    ex.json(StubServer.fail("用户不存在"));
                    return;
                }
                if (ex.param("userName") != null) {
                    a.userName = ex.param("userName");
                }
                if (ex.param("sex") != null) {
                    a.sex = ex.intParam("sex", a.sex);
                }
                if (ex.param("birthday") != null) {
                    a.birthday = ex.param("birthday");
                }
                if (ex.param("idNumber") != null) {
                    a.idNumber = ex.param("idNumber");
                }
                if (ex.param("localAddress") != null) {
                    a.localAddress = ex.param("localAddress");
                }
                if (ex.param("address") != null) {
                    a.address = ex.param("address");
                }
                ex.json(StubServer.ok("msg", "修改成功", "state", 0));
            }
        });

        // Forgot password (type 2) or the older register (type 1), step 1: the SMS code proves the
        // phone; the new password may then be set, or the account made without a code.
        s.register("/jkda/mobile/customer/resetPwdValidation.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String phone = first(ex, "userId", "UserId");
                String type = ex.param("type", TYPE_RESET);
                String refused = refuseCode(s, phone, type);
                if (refused == null) {
                    refused = refuseSmsCode(s, phone, type, ex.param("verificationCode"));
                }
                if (refused != null) {
                    ex.json(StubServer.fail(refused));
                    return;
                }
                s.<String, Long>map(RESET_ALLOWED).put(phone, System.currentTimeMillis() + CODE_LIFETIME_MS);
                ex.json(StubServer.ok());
            }
        });

        // Forgot password, step 2: the new password of a phone proven in step 1.
        s.register("/jkda/mobile/customer/getPassword.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                String phone = first(ex, "userId", "UserId");
                Account a = byPhone(s, phone);
                Long until = s.<String, Long>map(RESET_ALLOWED).get(phone == null ? "" : phone);
                if (a == null) {
                    ex.json(StubServer.fail(MSG_PHONE_UNKNOWN));
                    return;
                }
                if (until == null || System.currentTimeMillis() > until) {
                    ex.json(StubServer.fail("请先验证手机号"));
                    return;
                }
                if (isEmpty(ex.param("password"))) {
                    ex.json(StubServer.fail("密码不能为空！"));
                    return;
                }
                a.password = ex.param("password");
                s.<String, Long>map(RESET_ALLOWED).remove(phone);
                ex.json(StubServer.ok("msg", "密码设置成功"));
            }
        });

        s.register("/jkda/mobile/personcenter/quit.json", new StubServer.Handler() {
            @Override
            public void handle(StubServer.Exchange ex) throws Exception {
                ex.json(StubServer.ok("msg", "已退出"));
            }
        });
    }

    /** Every SMS code of the phone expires now (as if CODE_LIFETIME_MS had passed). */
    public static void expireCodes(StubServer s, String phone) {
        List<SmsCode> all = new ArrayList<SmsCode>(sms(s));
        for (SmsCode c : all) {
            if (c.phone.equals(phone)) {
                c.expiresAt = System.currentTimeMillis() - 1;
            }
        }
    }
}
