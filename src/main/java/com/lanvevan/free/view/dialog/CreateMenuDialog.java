/*
 * Builds a name-entry dialog that creates an MV menu and saves entries into it through DBManager
 * and MvPlayerPresenter. Both constructors run init(), and show() inflates and wires the layout
 * once before displaying it. The positive button saves the menu, adds the entries, posts stop and
 * pause events and then closes the dialog. A text watcher keeps a live length count and limits the
 * name to maxNameLength characters.
 */
package com.lanvevan.free.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.MusicItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.PlayPauseEvent;
import com.lanvevan.free.event.PlayStopEvent;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.ToastUtils;

import java.util.List;

/**
 * Prompts for a new menu name. With type "mv" the single mvEntity is added to the new menu; with
 * "MV_LIST" every entry of mvEntities is added. The constructor registers this object on the event
 * bus and closing the shown dialog, by its buttons, back or an outside touch, unregisters it.
 */
public class CreateMenuDialog {
    private static final String TAG = CreateMenuDialog.class.getSimpleName();
    private Context context;

    private Dialog dialog;
    private Display display;
    private MusicItem musicItem;
    private MVEntity mvEntity;
    private String type;
    private List<MVEntity> mvEntities;
    private String source;
    /**
     * Length limit checked by the text watcher in show().
     */
    private int maxNameLength = 30;

    /**
     * Used by the positive button to add the menu and read it back. init() calls the application
     * component's inject(this) before any use.
     */
    DBManager dbManager;

    MVPresenter presenter;

    /**
     * Adds each MVEntity to the saved menu.
     */
    MvPlayerPresenter actionPresenter;

    @BindView(R.id.positive)
    TextView btn_pos;

    @BindView(R.id.cancel)
    TextView btn_neg;

    @BindView(R.id.edit_menu_name)
    EditText editMenuName;

    @BindView(R.id.number)
    TextView numberTv;


    public CreateMenuDialog(Context context, String type, MusicItem musicItem, MVEntity mvEntity, String source) {
        init(context, type, musicItem, mvEntity, source, null);
    }

    /**
     * Constructor for the MV_LIST type. mvEntities must be non-null here because the positive
     * button iterates over it; the other constructor passes null.
     */
    public CreateMenuDialog(Context context, String type, MVEntity mvEntity, String source, List<MVEntity> mvEntities) {
        init(context, type, null, mvEntity, source, mvEntities);
    }

    /**
     * Shared by both constructors. It stores the arguments, reads the default display for the
     * layout width, calls inject(this) and registers on the event bus. EventBusHelper.init() comes
     * before every EventBusHelper call in this class.
     */
    private void init(Context context, String type, MusicItem musicItem, MVEntity mvEntity,
                      String source, List<MVEntity> mvEntities) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.context = context;
        this.type = type;
        this.musicItem = musicItem;
        this.mvEntity = mvEntity;
        this.mvEntities = mvEntities;
        this.source = source;
        MainApplication application = (MainApplication) context.getApplicationContext();
        application.appComponent.inject(this);
        EventBusHelper.init();
        EventBusHelper.register(this);
    }

    public void show() {
        // The dialog is built once per object, so later calls only show the existing dialog and
        // the typed text is kept.
        if (dialog == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View layout = layoutInflater.inflate(R.layout.dialog_create_menu, null);
            // The minimum width is the full display width read in init(). The window itself is
            // then sized from dialog_input_width and dialog_input_height.
            layout.setMinimumWidth(display.getWidth());
            ButterKnife.bind(this, layout);

            dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    EventBusHelper.init();
                    EventBusHelper.unregister(CreateMenuDialog.this);
                }
            });
            int width = context.getResources().getDimensionPixelSize(R.dimen.dialog_input_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.dialog_input_height);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = width;
            layoutParams.height = height;
            dialog.setContentView(layout, layoutParams);

            //确定点击事件
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is trimmed, so a name made only of spaces counts as empty. In that
                    // case nothing happens and the dialog stays open.
                    String newMenuNameStr = editMenuName.getText().toString().trim();
                    if (!TextUtils.isEmpty(newMenuNameStr)) {
                        //mv新建列表，并添加当前mv到该列表中
                        Menu menu = new Menu();
                        menu.setName(newMenuNameStr);
                        // The menu type is "mv" in both branches below; type only decides which
                        // entries get added.
                        menu.setType("mv");
                        // A type other than mv or MV_LIST saves nothing but still posts the events
                        // and closes the dialog.
                        if ("mv".equals(type)) {
                            if (mvEntity == null) {
                                menu.setIcon("");
                            }
                            // If the database refuses the menu, a toast appears and the click
                            // returns with the dialog still open, so another name can be entered.
                            if (addMenuIfAbsent(menu)) {
                                return;
                            }
                            // The Menu returned by dbManager.getMenu, not the local object, is
                            // what gets passed to addToMenu and MVPresenter.addMenu.
                            Menu savedMenu = dbManager.getMenu(menu);
                            actionPresenter.addToMenu(savedMenu, mvEntity);
                            MVPresenter.addMenu(savedMenu);
                        } else if ("MV_LIST".equals(type)) {
                            //mv列表新建列表，并添加所有mv到该列表中
                            if (addMenuIfAbsent(menu)) {
                                return;
                            }
                            Menu savedMenu = dbManager.getMenu(menu);
                            // Entries are added in list order, and an empty list gives an empty
                            // menu.
                            for (MVEntity entity : mvEntities) {
                                actionPresenter.addToMenu(savedMenu, entity);
                            }
                            MVPresenter.addMenu(savedMenu);
                        }

                        // The stop event is posted before the pause event, and then the dialog
                        // closes.
                        EventBusHelper.init();
                        EventBusHelper.post(new PlayStopEvent());

                        EventBusHelper.init();
                        EventBusHelper.post(new PlayPauseEvent());
                        dismiss();
                    }
                }
            });
            //取消点击事件
            btn_neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            //输入监听
            editMenuName.addTextChangedListener(new TextWatcher() {
                // selectionStart and selectionEnd hold the cursor range read after each change.
                // previousText holds the sequence passed to beforeTextChanged.
                private int selectionStart;
                private int selectionEnd;
                private CharSequence previousText;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    previousText = s;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The counter shows the current length; for example, a 12-character name shows
                    // "12".
                    numberTv.setText(s.length() + "");
                    selectionStart = editMenuName.getSelectionStart();
                    selectionEnd = editMenuName.getSelectionEnd();
                    //输入长度控制
                    try {
                        // Over the limit, the range from one before the selection start to the
                        // selection end is deleted. For example, a cursor at 31 with no selection
                        // deletes index 30, the character before the cursor. The text is then set
                        // back and the old selection end is restored.
                        if (previousText.length() > maxNameLength) {
                            s.delete(selectionStart - 1, selectionEnd);
                            int tempSelection = selectionEnd;
                            editMenuName.setText(s);
                            editMenuName.setSelection(tempSelection);
                            ToastUtils.show(context.getString(R.string.outlength), context);
                        }
                    } catch (Exception e) {
                        ToastUtils.show(context.getString(R.string.outlength), context);
                    }

                }

            });
        }
        dialog.show();
    }

    /**
     * Returns true when dbManager.addMenu reports failure, after showing the "exists" toast; false
     * means the menu was added.
     */
    private boolean addMenuIfAbsent(Menu menu) {
        if (!dbManager.addMenu(menu)) {
            ToastUtils.show(context.getString(R.string.exists), context);
            return true;
        }

        return false;
    }

    /**
     * Needs show() to have created the dialog. The Dialog object is kept, so a later show()
     * displays it again.
     */
    public void dismiss() {
        EventBusHelper.init();
        EventBusHelper.unregister(this);
        dialog.dismiss();
    }
}
