package com.pribevan.multitype;

import java.util.ArrayList;

/** The items of a MultiTypeAdapter, of any registered types. */
public class Items extends ArrayList<Object> {
}
