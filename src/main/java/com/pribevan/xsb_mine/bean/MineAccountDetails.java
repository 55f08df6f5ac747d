/*
 * Holds only a static label helper and no instance state.
 */
package com.pribevan.xsb_mine.bean;

/** The reader's account details as the mine pages show them. */
public class MineAccountDetails {

    /**
     * The label of the introduction's review status: 0 under review, 2 refused, any other passed.
     * The labels do not depend on the second argument.
     */
    public static String mineIntroductionStatus(int status, int type) {
        // For example, 1, 3 or -1 all fall to the default and read as passed.
        switch (status) {
            case 0:
                return "审核中";
            case 2:
                return "审核不通过";
            default:
                return "审核通过";
        }
    }
}
