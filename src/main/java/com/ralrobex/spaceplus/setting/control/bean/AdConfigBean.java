/*
 * Holds advertising configuration as a tree of plain public-field beans: data wraps advertise,
 * which groups four sets of int settings for switches, requests, caching and cards. Nothing here
 * checks or interprets the numbers; every int on a newly made object is 0, and a nested object
 * that was never set stays null. The nested classes implement Serializable and refer only to each
 * other and to primitives, so the graph below data can be Java-serialized. The toString methods
 * call one another to print the whole tree for logging.
 */
package com.ralrobex.spaceplus.setting.control.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

import java.io.Serializable;

public class AdConfigBean extends BaseBean {

    /**
     * May be null; toString then prints the text null instead of failing.
     */
    public AdvertiseDataBean data;

    @Override
    public String toString() {
        return "AdConfigBean {" +
                "'data=" + data +
                "'}";
    }

    /**
     * A wrapper with the single field advertise; it is Serializable so it can be passed or stored
     * through Java serialization.
     */
    public static class AdvertiseDataBean implements java.io.Serializable {
        public AdvertiseBean advertise;

        @Override
        public String toString() {
            return "AdvertiseDataBean {" +
                    "'advertiseBean=" + advertise +
                    "'}";
        }

        /**
         * Groups the four control beans; any of them may be null, and toString still succeeds
         * because string concatenation prints null.
         */
        public static class AdvertiseBean implements java.io.Serializable {
            public CommonSwitch common;

            public RequestControl requestControl;

            public CacheControl cacheControl;

            public CardControl cardControl;


            /**
             * Each label is followed directly by the nested bean's own toString, so braces in the
             * output nest to the depth of the tree.
             */
            @Override
            public String toString() {
                return "AdvertiseBean {" +
                        "'CommonSwitch=" + common +
                        "'RequestControl=" + requestControl +
                        "'CacheControl=" +cacheControl  +
                        "'CardControl=" +cardControl  +
                        "'}";
            }

            /**
             * Retry, timer and preload-count settings held as plain ints, with no unit or range
             * enforced here.
             */
            public static class RequestControl implements java.io.Serializable {
                /**
                 * No range check is made on this or any sibling field, so 0, negative or very
                 * large values pass through unchanged to whatever reads them.
                 */
                public int splashRetryTimes;
                public int interstitialRetryTimes;
                public int appLockRetryTimes;
                public int screenLockRetryTimes;
                public int junkPreLoadTimes;
                public int appLockTimer;
                public int splashTimer;
                public int boostPreLoadTimes;
                public int antivirusPreLoadTimes;
                public int cpuPreLoadTimes;
                public int notifyPreLoadTimes;
                public int savePowerPreLoadTimes;
                public int mainPomePreLoadTimes;
                public int appLockPreLoadTimes;
                public int interstitialPreLoadTimes;
                public int screenLockPreLoadTimes;
                public int weatherPreLoadTimes;
                public int cpuInterstitialPreLoadTimes;

                @Override
                public String toString() {
                    // Prints the two timer fields first and then the retry and preload counts, so
                    // the order differs from the declarations.
                    return "RequestControl {" +
                            "'appLockTimer=" + appLockTimer +
                            "'splashTimer=" + splashTimer +
                            "'splashRetryTimes=" + splashRetryTimes +
                            "'interstitialRetryTimes=" + interstitialRetryTimes +
                            "'appLockRetryTimes=" + appLockRetryTimes +
                            "'screenLockRetryTimes=" + screenLockRetryTimes +
                            "'junkPreLoadTimes=" + junkPreLoadTimes +
                            "'boostPreLoadTimes=" + boostPreLoadTimes +
                            "'antivirusPreLoadTimes=" + antivirusPreLoadTimes +
                            "'cpuPreLoadTimes=" + cpuPreLoadTimes +
                            "'notifyPreloadTimes=" + notifyPreLoadTimes +
                            "'savePowerPreLoadTimes=" + savePowerPreLoadTimes +
                            "'mainPomePreLoadTimes=" + mainPomePreLoadTimes +
                            "'applockPreLoadTimes=" + appLockPreLoadTimes +
                            "'interstitialPreLoadTimes=" + interstitialPreLoadTimes +
                            "'screenLockPreLoadTimes=" + screenLockPreLoadTimes +
                            "'weatherPreLoadTimes=" + weatherPreLoadTimes +
                            "'cpuInterstitialPreLoadTimes=" + cpuInterstitialPreLoadTimes +
                            "'}";
                }
            }

            /**
             * Per-feature card settings; several field names are shared with CacheControl, so logs
             * tell the blocks apart only by the class-name prefix.
             */
            public static class CardControl implements java.io.Serializable {
                public int junk;
                public int boost;
                public int antivirus;
                public int cpu;
                public int notify;
                public int savePower;
                public int appLock;

                @Override
                public String toString() {
                    return "CardControl {" +
                            "'junk =" + junk +
                            "'boost =" + boost +
                            "'antivirus =" + antivirus +
                            "'cpu =" + cpu +
                            "'notify =" + notify +
                            "'savePower =" + savePower +
                            "'appLock =" + appLock +
                            "'}";
                }
            }

            /**
             * Per-feature cache settings plus several screen entries and enableJunk, all plain
             * ints that start at 0.
             */
            public static class CacheControl implements java.io.Serializable {
                public int junk;
                public int boost;
                public int antivirus;
                public int cpu;
                public int notify;
                public int savePower;
                public int screenLock;
                public int appLock;
                public int mainHome;
                public int splash;
                public int weather;
                public int pub;
                public int pubscreen;
                public int normalscreen;
                public int enableJunk;

                @Override
                public String toString() {
                    // Lists all fifteen fields but prints screenLock before savePower, unlike the
                    // declaration order.
                    return "CacheControl {" +
                            "'junk =" + junk +
                            "'boost =" + boost +
                            "'antivirus =" + antivirus +
                            "'cpu =" + cpu +
                            "'notify =" + notify +
                            "'screenLock =" + screenLock +
                            "'savePower =" + savePower +
                            "'mainHome =" + mainHome +
                            "'splash =" + splash +
                            "'appLock =" + appLock +
                            "'weather =" + weather +
                            "'pub =" + pub +
                            "'pubscreen =" + pubscreen +
                            "'normalscreen =" + normalscreen +
                            "'enableJunk =" + enableJunk +
                            "'}";
                }
            }

            /**
             * Per-feature values in three families, interstitial, fastInterstitial and the 2nd
             * variants, plus click and screen-lock entries.
             */
            public static class CommonSwitch implements java.io.Serializable {
                public int interstitialJunk;
                public int interstitialBoost;
                public int interstitialAntivirus;
                public int interstitialCPU;
                public int interstitialSavePower;
                public int interstitialNotify;
                public int fastInterstitialJunk;
                public int fastInterstitialBoost;
                public int fastInterstitialAntivirus;
                public int fastInterstitialCPU;
                public int fastInterstitialSavePower;
                public int fastInterstitialNotify;
                public int facebookClicked;
                public int adviewClicked;
                public int screenLockAd;
                public int screenLockAd2;
                public int junk2nd;
                public int boost2nd;
                public int antivirus2nd;
                public int cpu2nd;
                public int notify2nd;
                public int savePower2nd;

                @Override
                public String toString() {
                    // The click and screen-lock entries and the 2nd group come before both
                    // interstitial families in this output.
                    return "CommonSwitch {" +
                            "'adviewClicked=" + adviewClicked +
                            "'facebookCliked=" + facebookClicked +
                            "'screenLockAd=" + screenLockAd +
                            "'junk2nd=" + junk2nd +
                            "'boost2nd=" + boost2nd +
                            "'antivirus2nd=" + antivirus2nd +
                            "'cpu2nd=" + cpu2nd +
                            "'notify2nd=" + notify2nd +
                            "'savePower2nd=" + savePower2nd +
                            "'interstitialJunk =" + interstitialJunk +
                            "'interstitialBoost=" + interstitialBoost +
                            "'interstitialAntivirus =" + interstitialAntivirus +
                            "'interstitialCPU=" + interstitialCPU +
                            "'interstitialNotify=" + interstitialNotify +
                            "'interstitialSavePower=" + interstitialSavePower +
                            "'fastInterstitialJunk =" + fastInterstitialJunk +
                            "'fastInterstitialBoost=" + fastInterstitialBoost +
                            "'fastInterstitialAntivirus =" + fastInterstitialAntivirus +
                            "'fastInterstitialCPU=" + fastInterstitialCPU +
                            "'fastInterstitialNotify=" + fastInterstitialNotify +
                            "'fastInterstitialSavePower=" + fastInterstitialSavePower +
                            "'}";
                }
            }

        }
    }
}
