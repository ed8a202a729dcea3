/*
 * Part of the backend stand-in (see BackendServer): the records it keeps in memory and answers with. Field names are
 * the JSON keys of the app's entity classes (UserEntity, OrderInfoVO/HomeStockVO, BankcardVo, TransactionRecordVo,
 * MessageVo, BannerVo, DicitionaryVO, SysConfig, ClauseInfoVo, VersionVo); the seed files use the same keys.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.List;

final class Model {
    private Model() {
    }

    /** UserEntity; password is the DES ciphertext as sent, never put in a reply. */
    static class User implements Cloneable {
        long userid;
        String mobile;
        String password;
        String username;
        String nickname;
        String name;
        String companyname;
        String headportraitimg;
        String signature;
        String sex;
        String idcardimg1;
        String idcardimg2;
        String organizationimg2;
        String businesslicenseimg;
        String taxationimg;
        int identification;
        int status = 1;
        String remaindermoney = "0.00";
        String recommendcode;
        String remarks1;
        String remarks2;
        String remarks3;
        String remarks4;
        int tradegrade = 1;
        String tradeno;
        String usercode;
        String createtime;
        String token;
        List<Card> bankcards = new ArrayList<>();

        /** The user as the app receives it: no password, no cards, the token only when asked for. */
        User view(boolean withToken) {
            try {
                User u = (User) clone();
                u.password = null;
                u.bankcards = null;
                if (!withToken) {
                    u.token = null;
                }
                return u;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** BankcardVo. */
    static class Card {
        long bankcardid;
        String bankcardcode;
        String bankcardname;
        String createuser;
        String createtime;
        long userid;
    }

    /** OrderInfoVO (and HomeStockVO, the same keys). */
    static class Order implements Cloneable {
        long id;
        String orderno;
        long userid;
        int orderstatus;
        String gcode;
        String cname;
        String stocktype;
        String buymethod;
        int buynum;
        int period;
        double notionalprice;
        double exerciseprice;
        String exercisepricetitle;
        double premiummoney;
        double finalbuyprice;
        double finalsellprice;
        double clearingmoney;
        String enquirytime;
        String subscribestarttime;
        String subscribesucesstime;
        String exercisestarttime;
        String exercisesucestime;
        String passiveexetime;
        String remarks1;
        String remarks2;
        String remarks3;
        String remarks4;
        List<Earning> expectEarnings = new ArrayList<>();
        User user;

        Order copy() {
            try {
                return (Order) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** OrderInfoVO.ExpectEarningsBean: numbers as strings, fractions for the two ratios. */
    static class Earning {
        String expectIncrease;
        String profitLossRatio;
        String profitLosMoney;
    }

    /** TransactionRecordVo: tradetype 1 recharge, 2 withdrawal, 3 option premium, 4 exercise payout;
     *  incomeexpendtype 1 income, 2 expense; status 0 pending (unpaid / not yet paid out), 1 done. */
    static class Record {
        long id;
        String tradeno;
        long userid;
        int tradetype;
        int incomeexpendtype;
        String money;
        String createtime;
        int status;
        String bankcardcode;
        String remarks;
    }

    /** MessageVo; modifytime is epoch milliseconds as a string, status 1 read. */
    static class Message {
        long messageid;
        int status;
        String ordercode;
        String messagetitle;
        String subheading;
        String messagecontent;
        long targetuserid;
        String usertype = "1";
        int messagetype = 1;
        int sendstatus = 1;
        String createuser = "system";
        String createtime;
        String modifyuser = "system";
        String modifytime;
    }

    /** BannerVo; a relative advertisementimg or jumpurl is served by the stand-in itself. */
    static class Banner implements Cloneable {
        int advertisementid;
        String platform;
        String advertisementtyoe;
        String advertisementtitle;
        String advertisementimg;
        int jumptype;
        String jumpurl;
        String content;
        int ordernum;
        String createtime;

        Banner copy() {
            try {
                return (Banner) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** DicitionaryVO. */
    static class Dict {
        int id;
        String typeCode;
        String typeName;
        String code;
        String name;
        String remarks;
        int sort;
        int status = 1;
    }

    /** SysConfig. */
    static class SysConfig {
        String code;
        String name;
        String value;
    }

    /** ClauseInfoVo. */
    static class Clause {
        int clauseid;
        String clausetype;
        String title;
        String content;
    }

    /** VersionVo; downloadurl is filled in on reply, pointing at the stand-in's own apk path. */
    static class Version implements Cloneable {
        String device = "android";
        int versioncode;
        String versionname;
        String updatecontent;
        int isforceupdate;
        String downloadurl;

        Version copy() {
            try {
                return (Version) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A stock of the seed list: its last close price, from which the quotes move. */
    static class Stock {
        String symbol;
        String name;
        String engname;
        String company;
        String market;
        String ipotime;
        double price;
    }

    /** Values of config.json besides the system configuration items. */
    static class Config {
        List<SysConfig> sysconfig = new ArrayList<>();
        double premiumBaseRate;
        java.util.Map<String, Double> buyWayFactors = new java.util.LinkedHashMap<>();
        List<Double> expectIncreases = new ArrayList<>();
        int maxBankcards;
        java.util.Map<String, String> banks = new java.util.LinkedHashMap<>();
    }
}
