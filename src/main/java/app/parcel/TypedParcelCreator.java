/*
 * Creator that reads one of several parcelable kinds from a Parcel and builds typed arrays of
 * them, with the kind chosen by an index fixed at construction. createFromParcel and newArray
 * switch on the same index, so adding a kind needs a case with the same number in both. Any index
 * outside 0 to 17 falls to WrappedParcelable in both methods.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.search.model.HotWordInfo;
import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.AndroidProcess;
import com.jaredrummler.android.processes.models.Cgroup;
import com.jaredrummler.android.processes.models.ControlGroup;
import com.jaredrummler.android.processes.models.ProcFile;
import com.jaredrummler.android.processes.models.Stat;
import com.jaredrummler.android.processes.models.Statm;
import com.jaredrummler.android.processes.models.Status;
import componentkey.ComponentKey2;

// One creator shared by several parcelable types; the type index picks which one.
public final class TypedParcelCreator implements Parcelable.Creator {
  /**
   * Fixed for the creator's life, so every call on one instance takes the same branch.
   */
  private final int type;

  public TypedParcelCreator(int type) {
    this.type = type;
  }

  @Override
  public Object createFromParcel(Parcel source) {
    // Indexes 0 to 7 use the jaredrummler models and 8 to 15 use the same-named liblauncher.clean
    // models. Renumbering breaks any creator built with the old index.
    // (8 to 15: the liblauncher.clean copies are the same library models, read through its CREATORs.)
    switch (type) {
      case 0:
        return AndroidAppProcess.CREATOR.createFromParcel(source);
      case 1:
        return AndroidProcess.CREATOR.createFromParcel(source);
      case 2:
        return Cgroup.CREATOR.createFromParcel(source);
      case 3:
        return ControlGroup.CREATOR.createFromParcel(source);
      case 4:
        return ProcFile.CREATOR.createFromParcel(source);
      case 5:
        return Stat.CREATOR.createFromParcel(source);
      case 6:
        return Statm.CREATOR.createFromParcel(source);
      case 7:
        return Status.CREATOR.createFromParcel(source);
      // Cases 8 to 15 call the same CREATORs as cases 0 to 7, in the same order, so index 13 reads
      // exactly like index 5 (Stat).
      case 8:
        return AndroidAppProcess.CREATOR.createFromParcel(source);
      case 9:
        return AndroidProcess.CREATOR.createFromParcel(source);
      case 10:
        return Cgroup.CREATOR.createFromParcel(source);
      case 11:
        return ControlGroup.CREATOR.createFromParcel(source);
      case 12:
        return ProcFile.CREATOR.createFromParcel(source);
      case 13:
        return Stat.CREATOR.createFromParcel(source);
      case 14:
        return Statm.CREATOR.createFromParcel(source);
      case 15:
        return Status.CREATOR.createFromParcel(source);
      // Reads nine strings in a fixed order into public fields. The writer must use this same
      // order, because a swap would put, say, the keyword into hotword without any error.
      case 16:
        final HotWordInfo info = new HotWordInfo();
        info.id = source.readString();
        info.hotword = source.readString();
        info.name = source.readString();
        info.keyword = source.readString();
        info.regularExpressionType = source.readString();
        info.languageType = source.readString();
        info.wordBorderMode = source.readString();
        info.nameType = source.readString();
        info.content = source.readString();
        return info;
      // ComponentKey2 reads its own fields through its Parcel constructor.
      case 17:
        return new ComponentKey2(source);
      // Any other index, negative or above 17, lands here rather than failing.
      default:
        return new WrappedParcelable(source);
    }
  }

  @Override
  public Object[] newArray(int size) {
    // Mirrors createFromParcel case by case so the element type matches what that index reads. For
    // example, index 16 gives HotWordInfo[], and size 0 gives an empty array of that type.
    switch (type) {
      case 0:
        return new AndroidAppProcess[size];
      case 1:
        return new AndroidProcess[size];
      case 2:
        return new Cgroup[size];
      case 3:
        return new ControlGroup[size];
      case 4:
        return new ProcFile[size];
      case 5:
        return new Stat[size];
      case 6:
        return new Statm[size];
      case 7:
        return new Status[size];
      case 8:
        return new AndroidAppProcess[size];
      case 9:
        return new AndroidProcess[size];
      case 10:
        return new Cgroup[size];
      case 11:
        return new ControlGroup[size];
      case 12:
        return new ProcFile[size];
      case 13:
        return new Stat[size];
      case 14:
        return new Statm[size];
      case 15:
        return new Status[size];
      case 16:
        return new HotWordInfo[size];
      case 17:
        return new ComponentKey2[size];
      default:
        return new WrappedParcelable[size];
    }
  }
}
