package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.daldevio.adappterap.R

abstract class BaseDialogFragment : DialogFragment() {

  /**
   * 다이얼로그 Layout ID 를 참조하기 위한 추상 함수
   */
  abstract fun getLayoutResId(): Int

  /**
   * 다이얼로그 View 를 생성하기 위한 함수
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(getLayoutResId(), container, false)

  /**
   * 다이얼로그 생성 시 투명 배경을 추가해주기 위한 함수
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // requestWindowFeature has to come before the dialog's content is set, so it belongs here
    // rather than in onCreateView.
    val dialog = super.onCreateDialog(savedInstanceState)

    // 다이얼로그 윈도우 TITLE 표시를 비활성화
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    // 다이얼로그 백그라운드 (테두리) 영역을 투명화
    dialog.window?.decorView?.setBackgroundResource(R.color.transparent)

    return dialog
  }

  /**
   * 다이얼로그 show()를 위한 함수
   */
  override fun show(manager: FragmentManager, tag: String?) {

    // Replaces DialogFragment.show. It builds its own transaction instead of calling the
    // superclass.
    val transaction = manager.beginTransaction()

    // 기존의 transaction을 사용하여 해당 DialogFragment 를 추가하여 관리
    transaction.add(this@BaseDialogFragment, tag)
    // Does not throw after onSaveInstanceState, but an add made then can be lost when state is
    // restored.
    transaction.commitAllowingStateLoss()
  }

}
