/*
 * Server reply whose data is a single string; it adds no fields of its own.
 */
package com.gardenia.lovewords.collection.bean;

import com.gardenia.lovewords.base.BaseBean;

public class IsCollectedBean extends BaseBean<String> {

}
