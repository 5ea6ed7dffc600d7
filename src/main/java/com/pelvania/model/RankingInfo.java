package com.pelvania.model;

/**
 * 俱乐部排名
 */
public class RankingInfo {
}
