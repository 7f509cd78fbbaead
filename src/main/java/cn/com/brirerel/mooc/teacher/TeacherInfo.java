/*
 * Holds one teacher's profile: base info plus lists of work experience, project experience,
 * academic titles and certificates, each edited through add, update and delete calls keyed on the
 * entry's id. Each list starts null and is created on its first add, so readers must null-check
 * it. The work and project lists are re-sorted by their elements' natural order after every
 * insert, while the academic and certificate lists keep insertion order. An update is a remove
 * followed by an add. The class is Serializable so a whole profile can be put in the cache and
 * passed in intents.
 */
package cn.com.brirerel.mooc.teacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeacherInfo implements Serializable {
    /**
     * Kept fixed so serialized copies, such as intent extras or cached profiles, stay readable
     * while the fields stay compatible.
     */
    private static final long serialVersionUID = 2695376292892925340L;
    public TeacherBaseInfo mTeacherBaseInfo;
    /**
     * Null until the first add. Collections.sort is called on this list, so WorkExperience must be
     * Comparable.
     */
    public List<WorkExperience> mWorkExperiences;
    public List<ProjectExperience> mProjectExperiences;
    public List<AcademicTitle> mAcademicTitles;
    public List<CertificateTitle> mCertificateTitles;

    /**
     * Creates the list on first use, appends, then sorts the whole list, so every insert pays for
     * a full sort. Duplicate ids are not checked here, so the same id can be stored twice.
     */
    public void addWorkExperience(WorkExperience workExperience) {
        if (mWorkExperiences == null) {
            mWorkExperiences = new ArrayList<>();
        }
        mWorkExperiences.add(workExperience);
        Collections.sort(mWorkExperiences);
    }

    public void addProjectExperience(ProjectExperience projectExperience) {
        if (mProjectExperiences == null) {
            mProjectExperiences = new ArrayList<>();
        }
        mProjectExperiences.add(projectExperience);
        Collections.sort(mProjectExperiences);
    }

    /**
     * Unlike the experience adders, this does not sort, so titles stay in the order they were
     * added.
     */
    public void addAcad(AcademicTitle academicTitle) {
        if (mAcademicTitles == null) {
            mAcademicTitles = new ArrayList<>();
        }
        mAcademicTitles.add(academicTitle);
    }

    public void addCerti(CertificateTitle certificateTitle) {
        if (mCertificateTitles == null) {
            mCertificateTitles = new ArrayList<>();
        }
        mCertificateTitles.add(certificateTitle);
    }

    /**
     * Replaces by id. A null list falls through to a plain add. Otherwise the first stored entry
     * whose id matches case-insensitively ("a1" matches "A1") is removed, and the new entry is
     * added and re-sorted; with no match this is just an add. Every stored entry needs a non-null
     * id, because equalsIgnoreCase is called on the stored id.
     */
    public void updateWorkExperience(WorkExperience workExperience) {
        if (mWorkExperiences == null) {
            addWorkExperience(workExperience);
            return;
        }
        WorkExperience w = null;
        for (WorkExperience we : mWorkExperiences) {
            if (we.id.equalsIgnoreCase(workExperience.id)) {
                w = we;
                break;
            }
        }
        if (w != null) {
            mWorkExperiences.remove(w);
        }
        addWorkExperience(workExperience);
    }

    /**
     * Uses the same id search as update but only removes. A null list or no match leaves the list
     * unchanged, and if ids repeat only the first match is removed.
     */
    public void deleteWorkExperience(WorkExperience workExperience) {
        if (mWorkExperiences == null) {
            return;
        }
        WorkExperience w = null;
        for (WorkExperience we : mWorkExperiences) {
            if (we.id.equalsIgnoreCase(workExperience.id)) {
                w = we;
                break;
            }
        }
        if (w != null) {
            mWorkExperiences.remove(w);
        }
    }

    public void updateProjectExperience(ProjectExperience projectExperience) {
        if (mProjectExperiences == null) {
            addProjectExperience(projectExperience);
            return;
        }
        ProjectExperience p = null;
        for (ProjectExperience pr : mProjectExperiences) {
            if (pr.id.equalsIgnoreCase(projectExperience.id)) {
                p = pr;
                break;
            }
        }
        if (p != null) {
            mProjectExperiences.remove(p);
        }
        addProjectExperience(projectExperience);
    }

    public void deleteProjectExperience(ProjectExperience projectExperience) {
        if (mProjectExperiences == null) {
            return;
        }
        ProjectExperience p = null;
        for (ProjectExperience pr : mProjectExperiences) {
            if (pr.id.equalsIgnoreCase(projectExperience.id)) {
                p = pr;
                break;
            }
        }
        if (p != null) {
            mProjectExperiences.remove(p);
        }
    }

    /**
     * Removes and then appends without sorting, so for [a1, a2], updating a1 gives [a2, a1]: the
     * edited title moves to the end.
     */
    public void updateAcademic(AcademicTitle academicTitle) {
        if (mAcademicTitles == null) {
            addAcad(academicTitle);
            return;
        }
        AcademicTitle a = null;
        for (AcademicTitle at : mAcademicTitles) {
            if (at.id.equalsIgnoreCase(academicTitle.id)) {
                a = at;
                break;
            }
        }
        if (a != null) {
            mAcademicTitles.remove(a);
        }
        addAcad(academicTitle);
    }

    public void deleteAcademic(AcademicTitle academicTitle) {
        if (mAcademicTitles == null) {
            return;
        }
        AcademicTitle a = null;
        for (AcademicTitle at : mAcademicTitles) {
            if (at.id.equalsIgnoreCase(academicTitle.id)) {
                a = at;
                break;
            }
        }
        if (a != null) {
            mAcademicTitles.remove(a);
        }
    }

    /**
     * Works like the academic update, so a replaced certificate is appended at the end of the
     * list.
     */
    public void updateCertificate(CertificateTitle certificateTitle) {
        if (mCertificateTitles == null) {
            addCerti(certificateTitle);
            return;
        }
        CertificateTitle c = null;
        for (CertificateTitle ct : mCertificateTitles) {
            if (ct.id.equalsIgnoreCase(certificateTitle.id)) {
                c = ct;
                break;
            }
        }
        if (c != null) {
            mCertificateTitles.remove(c);
        }
        addCerti(certificateTitle);
    }

    public void deleteCertificate(CertificateTitle certificateTitle) {
        if (mCertificateTitles == null) {
            return;
        }
        CertificateTitle c = null;
        for (CertificateTitle ct : mCertificateTitles) {
            if (ct.id.equalsIgnoreCase(certificateTitle.id)) {
                c = ct;
                break;
            }
        }
        if (c != null) {
            mCertificateTitles.remove(c);
        }
    }
}
