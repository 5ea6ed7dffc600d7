package com.pelvania.constants;

public interface ConstantsMatch {
    /**
     * Match list categories; the four values must stay distinct.
     */
    int OPEN_MATCH = 1;//公开赛
    int INNER_MATCH = 2;//内部赛
    int MY_JOIN_MATCH = 3;//我哦报名的赛事
    int RRFEREE_MATCH = 4;//我是裁判的赛事
}
