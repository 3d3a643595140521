/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.nhn.nni.upgrade;

public class NNIRetriableWorker {

}
