/*
 * Holds one subject entry: an id plus two text variants, Subject and Subject2, each stored and
 * returned unchanged.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NewParserGlobal_Subjects implements IModel, Serializable {
	private String Subject;
	private String Subject2;
	private String SubjectId;

	public String getSubject() {
		return Subject;
	}

	public String getSubject2() {
		return Subject2;
	}

	public String getSubjectId() {
		return SubjectId;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public void setSubject2(String subject2) {
		Subject2 = subject2;
	}

	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}

	@Override
	public String toString() {
		// Prints the fields in reverse declaration order: the id first, then Subject2, then
		// Subject.
		return "ClassPojo [SubjectId = " + SubjectId + ", Subject2 = "
				+ Subject2 + ", Subject = " + Subject + "]";
	}
}
