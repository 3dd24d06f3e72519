package com.brabenia.myphotostatus.model;

/**
 * Gson model of the server's category reply: the same {"data":{"posts":[...]}} shape.
 */
public class RingCateModel extends CateModel {
}
