// Stand-in for the mobile framework's marker of an editing bill page, written for this project's callers.
package kd.scmc.msmob.plugin.tpl.basetpl;

/** Marks a bill page that edits its bill (the template then lets the user modify it). */
public interface IMobBillEditable {
}
