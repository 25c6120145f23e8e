// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form;

public enum ShowType { Floating }
