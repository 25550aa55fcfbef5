/*
 * Presents one multiple-choice question: up to four options labelled A to D, one of which carries
 * the word's translation, plus a 不认识 or 已经记住 button in a shared slot. showQuestion stores the
 * question, gathers other translations from TranslationPool, picks a random correctIndex and fills
 * the options around it. handleClick takes an action id, reports the outcome to the ChoiceCallback
 * and, on a right answer or action -2, passes the stored bounds of the correct option with a
 * delay. correctIndex and optionBounds are the state the two share, so showQuestion must run
 * before answers are handled. Every option and both buttons use one ChoiceClickListener.
 */
package com.calvatix.recitewords.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import unnamed.ChoiceCallback;
import unnamed.ChoiceClickListener;
import unnamed.ChoiceBlinkTask;
import unnamed.ScreenScaler;
import unnamed.LibraryBean;
import unnamed.WordItem;
import unnamed.TranslationPool;

public class ChoicePanel extends RelativeLayout {
    /** 字体文件 */
    private Typeface typeface;
    
    /** 选项A */
    private RelativeLayout optionA;
    /** 选项B */
    private RelativeLayout optionB;
    /** 选项C */
    private RelativeLayout optionC;
    /** 选项D */
    private RelativeLayout optionD;
    
    /** 已知按钮 */
    private TextView knownButton;
    /** 不知道按钮 */
    private TextView unknownButton;
    
    private boolean answerLocked = false;
    
    /** 按钮监听器 */
    private View.OnClickListener clickListener = new ChoiceClickListener(this);
    /** 选项事件监听器 */
    private ChoiceCallback itemListener = null;
    
    /** 当前题目的正确选项索引, A=0, B=1,... */
    private int correctIndex;
    /** 每个选项的屏幕坐标以及尺寸 */
    private Rect[] optionBounds = new Rect[5];
    
    /** 当前题目实例 */
    private WordItem question;
    
    /**
     * These static accessors hand the private views to any code holding a panel reference, without
     * checks.
     */
    public static RelativeLayout getOptionA(ChoicePanel panel) {
        return panel.optionA;
    }

    public static RelativeLayout getOptionB(ChoicePanel panel) {
        return panel.optionB;
    }

    public static RelativeLayout getOptionC(ChoicePanel panel) {
        return panel.optionC;
    }

    public static RelativeLayout getOptionD(ChoicePanel panel) {
        return panel.optionD;
    }

    public static TextView getUnknownButton(ChoicePanel panel) {
        return panel.unknownButton;
    }

    public static TextView getKnownButton(ChoicePanel panel) {
        return panel.knownButton;
    }
    
    public ChoicePanel(Context context) {
        super(context);

        // createOptionView reads this field for every letter label, so the typeface must be loaded
        // before any option is created.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/arial-bold.otf");
        
        final ScreenScaler scaler = ScreenScaler.DEFAULT;

        // The options form a 2 x 2 grid of 930 x 100 cells. A and C are left-aligned, B and D
        // right-aligned, with rows at top margins 570 and 730.
        this.optionA = this.createOptionView(context);
        this.optionA.setOnClickListener(this.clickListener);
        LayoutParams layoutParams = new LayoutParams(scaler.scaleInt(930), scaler.scaleIntFit(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin   = scaler.scaleIntFit(570);
        this.addView(this.optionA, layoutParams);
        // The target box is a 100 x 100 square centered at x 100 and at the row's middle, 570 +
        // 100 / 2 = 620. Before scaling that gives left 50, top 570, right 150, bottom 670.
        this.optionBounds[0] = createBounds(scaler.scaleInt(100), scaler.scaleIntFit(570 + 100 / 2), scaler.scaleInt(100), scaler.scaleIntFit(100));
        
        this.optionB = this.createOptionView(context);
        this.optionB.setOnClickListener(this.clickListener);
        layoutParams = new LayoutParams(scaler.scaleInt(930), scaler.scaleIntFit(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin   = ScreenScaler.DEFAULT.scaleIntFit(570);
        this.addView(this.optionB, layoutParams);
        // B's box has the same size and row as A's but is centered at x 1090, under the right-hand
        // column.
        this.optionBounds[1] = createBounds(scaler.scaleInt(1090), scaler.scaleIntFit(570 + 100 / 2), scaler.scaleInt(100), scaler.scaleIntFit(100));

        this.optionC = this.createOptionView(context);
        this.optionC.setOnClickListener(this.clickListener);
        layoutParams = new LayoutParams(scaler.scaleInt(930), scaler.scaleIntFit(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin   = ScreenScaler.DEFAULT.scaleIntFit(730);
        this.addView(this.optionC, layoutParams);
        this.optionBounds[2] = createBounds(scaler.scaleInt(100), scaler.scaleIntFit(730 + 100 / 2), scaler.scaleInt(100), scaler.scaleIntFit(100));

        this.optionD = this.createOptionView(context);
        this.optionD.setOnClickListener(this.clickListener);
        layoutParams = new LayoutParams(scaler.scaleInt(930), scaler.scaleIntFit(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin   = ScreenScaler.DEFAULT.scaleIntFit(730);
        this.addView(this.optionD, layoutParams);
        this.optionBounds[3] = createBounds(scaler.scaleInt(1090), scaler.scaleIntFit(730 + 100 / 2), scaler.scaleInt(100), scaler.scaleIntFit(100));
        
        // Both buttons get identical layout params and so overlap in one slot; showQuestion makes
        // only one of them visible per question.
        this.unknownButton = new TextView(context);
        this.unknownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(46));
        this.unknownButton.setTextColor(0xFFFFFFFF);
        this.unknownButton.setText("不认识");
        this.unknownButton.setGravity(Gravity.CENTER);
        this.unknownButton.setBackgroundResource(2130837532);
        this.unknownButton.setFocusable(true);
        // Keys can focus the button, but a touch does not move focus to it.
        this.unknownButton.setFocusableInTouchMode(false);
        this.unknownButton.setOnClickListener(this.clickListener);
        layoutParams = new LayoutParams(scaler.scaleInt(930), scaler.scaleIntFit(100));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = ScreenScaler.DEFAULT.scaleIntFit(890);
        this.addView(this.unknownButton, layoutParams);
        
        this.knownButton = new TextView(context);
        this.knownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(46));
        this.knownButton.setTextColor(0xFFFFFFFF);
        this.knownButton.setText("已经记住");
        this.knownButton.setGravity(Gravity.CENTER);
        this.knownButton.setBackgroundResource(2130837532);
        this.knownButton.setFocusable(true);
        this.knownButton.setFocusableInTouchMode(false);
        this.knownButton.setOnClickListener(this.clickListener);
        layoutParams = new LayoutParams(scaler.scaleInt(930), scaler.scaleIntFit(100));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = ScreenScaler.DEFAULT.scaleIntFit(890);
        this.addView(this.knownButton, layoutParams);
        
        // The fifth box is centered at x 595 and y 940, the middle of the button row (890 + 100 /
        // 2).
        this.optionBounds[4] = createBounds(scaler.scaleInt(595), scaler.scaleIntFit(940), scaler.scaleInt(100), scaler.scaleIntFit(100));
    }
    
    /** 创建选项 */
    private RelativeLayout createOptionView(Context context) {
        // Builds one option cell. The letter label is added first and the translation text second,
        // so they are child 0 and child 1, the order setOptionText depends on.
        RelativeLayout layout = new RelativeLayout(context);
        // 指定图片为背景
        layout.setBackgroundResource(2130837532);
        // 可获得焦点
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(false);
        // 设置内边距
        layout.setPadding(ScreenScaler.DEFAULT.scaleInt(85), 0, ScreenScaler.DEFAULT.scaleInt(85), 0);

        TextView letter = new TextView(context);
        // The id exists so the translation text can be placed RIGHT_OF the letter within this
        // cell.
        letter.setId(30001);
        letter.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.DEFAULT.scaleFloatFit(46));
        letter.setTypeface(this.typeface);
        letter.setTextColor(0xFFFFFFFF);
        letter.getPaint().setFakeBoldText(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(letter, layoutParams);

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.DEFAULT.scaleFloatFit(36));
        name.setTextColor(0xFFFFFFFF);
        name.setSingleLine(true);
        // Long translations stay on one line and are cut at the end with an ellipsis instead of
        // wrapping.
        name.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 30001);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = ScreenScaler.DEFAULT.scaleInt(20);
        layout.addView(name, layoutParams);
        
        return layout;
    }
    
    /** 生成选项的左上右下位置 */
    private static Rect createBounds(int centerX, int centerY, int width, int height) {
        // The halves use integer division, so an odd size shrinks by one. A width of 101 gives 50
        // on each side and a 100-wide rect.
        Rect bounds = new Rect();
        bounds.left   = centerX - width / 2;
        bounds.top    = centerY - height / 2;
        bounds.right  = centerX + width / 2;
        bounds.bottom = centerY + height / 2;
        return bounds;
    }
    
    private static void setOptionText(RelativeLayout option, String messageA, String messageB) {
        // Any exception, such as a child that is not a TextView, is only printed, and the option
        // keeps its previous text.
        try {
            ((TextView)option.getChildAt(0)).setText(messageA);
            ((TextView)option.getChildAt(1)).setText(messageB);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 显示意思选项 */
    public final void showQuestion(LibraryBean library, WordItem question) {
        // If either argument is null nothing changes, and the previous question and options stay
        // on screen.
        if(library == null || question == null) {
            return;
        } else {
            this.question = question;
        }
        
        String[] answers = null;
        
        // Only questions with a positive star fetch up to three translations from the library. A
        // 2- or 3-element result is shuffled; other lengths keep their order.
        if(question.star > 0) {
            answers = TranslationPool.getTranslations(library, question, 3);
            if(answers.length == 2) {
                Random random = new Random();
                // Coin flip: when it lands on 1 the two entries swap. answers[index1] is
                // answers[1] here.
                int  index1 = random.nextInt(2);
                if(index1 == 1) {
                    String cache = answers[0];
                    answers[0] = answers[1];
                    answers[index1] = cache;
                }
            } else if(answers.length == 3) {
                Random random = new Random();
                // Each of the six cases yields a different one of the 3! orders, so every order is
                // equally likely. Case 3 turns [x, y, z] into [y, z, x].
                int  index1 = random.nextInt(6);
                switch(index1) {
                case 0:
                    // 0,1,2
                    break;
                case 1:
                    // 0,2,1
                    {
                        String cache = answers[1];
                        answers[1] = answers[2];
                        answers[2] = cache;
                    }
                    break;
                case 2:
                    // 1,0,2
                    {
                        String cache = answers[0];
                        answers[0] = answers[1];
                        answers[1] = cache;
                    }
                    break;
                case 3:
                    // 1,2,0
                    {
                        String cache = answers[0];
                        answers[0] = answers[1];
                        answers[1] = answers[2];
                        answers[2] = cache;
                    }
                    break;
                case 4:
                    // 2,0,1
                    {
                        String cache = answers[0];
                        answers[0] = answers[2];
                        answers[2] = answers[1];
                        answers[1] = cache;
                    }
                    break;
                case 5:
                    // 2,1,0
                    {
                        String cache = answers[0];
                        answers[0] = answers[2];
                        answers[2] = cache;
                    }
                    break;
                default:
                    break;
                }
            }
        }

        // 随机抽取干扰项
        if(answers == null) {
            // When the branch above did not run, three random translations are drawn instead, with
            // question.word passed in the array argument.
            answers = TranslationPool.pickRandomTranslations(3, new String[]{question.word});
        }

        // 单词的意思
        // 0=A, 1=B, 2=C, 3=D
        this.correctIndex = new Random().nextInt(answers.length + 1);
        
        // correctIndex is uniform in 0..answers.length, so the translation can fill any of the
        // answers.length + 1 slots. answerIndex takes the other entries in order, advancing only
        // in slots that do not hold the translation. Example: [p, q, r] with correctIndex 1 gives
        // A = p, B = translation, C = q, D = r.
        int answerIndex = 0;
        if(answers.length + 1 > 0) {
            setOptionText(this.optionA, "A", this.correctIndex == 0 ? question.translation : answers[answerIndex++]);
            // Each shown option's background is reset to the drawable it was built with, so a new
            // question starts from that state whatever was set on it before.
            this.optionA.setBackgroundResource(2130837532);
            this.optionA.setVisibility(View.VISIBLE);
        } else {
            setOptionText(this.optionA, "", "");
            this.optionA.setVisibility(View.INVISIBLE);
        }
        // With only two other translations there are three options. Since correctIndex never
        // exceeds answers.length, the slot holding the translation is always visible.
        if(answers.length + 1 >= 2) {
            setOptionText(this.optionB, "B", this.correctIndex == 1 ? question.translation : answers[answerIndex++]);
            this.optionB.setBackgroundResource(2130837532);
            this.optionB.setVisibility(View.VISIBLE);
        } else {
            setOptionText(this.optionB, "", "");
            this.optionB.setVisibility(View.INVISIBLE);
        }
        if(answers.length + 1 >= 3) {
            setOptionText(this.optionC, "C", this.correctIndex == 2 ? question.translation : answers[answerIndex++]);
            this.optionC.setBackgroundResource(2130837532);
            this.optionC.setVisibility(View.VISIBLE);
        } else {
            setOptionText(this.optionC, "", "");
            this.optionC.setVisibility(View.INVISIBLE);
        }
        // D appears only with three other translations. Otherwise it is cleared and made
        // INVISIBLE, which keeps its space in the grid.
        if(answers.length + 1 >= 4) {
            setOptionText(this.optionD, "D", this.correctIndex == 3 ? question.translation : answers[answerIndex++]);
            this.optionD.setBackgroundResource(2130837532);
            this.optionD.setVisibility(View.VISIBLE);
        } else {
            setOptionText(this.optionD, "", "");
            this.optionD.setVisibility(View.INVISIBLE);
        }
        
        // Starred words show 已经记住 and unstarred words show 不认识. GONE on the other button leaves
        // the shared slot to the visible one.
        if(question.star > 0) {
            this.unknownButton.setVisibility(View.GONE);
            this.knownButton.setVisibility(View.VISIBLE);
        } else {
            this.unknownButton.setVisibility(View.VISIBLE);
            this.knownButton.setVisibility(View.GONE);
        }
    }
    
    public final void focusOption() {
        // Focus starts on option A.
        this.optionA.requestFocus();
    }

    public static void handleClick(final ChoicePanel panel, final int actionId) {
        // The delay grows with the correct option's position: 200 ms for A, 300 for B or C, 400
        // for D.
        int delayTime = 200;
        
        if(actionId == -1) {
            // Action -1 reports -1 and then calls onShowing, with no bounds or delay. Each
            // callback is guarded separately against a null listener.
            if(panel.itemListener != null) {
                panel.itemListener.onSelected(-1);
            }
            if(panel.itemListener != null) {
                panel.itemListener.onShowing();
            }
        } else if(actionId == -2) {
            // Action -2 reports -2 and then reveals the correct option like a right answer, except
            // that onShown gets true as its third argument.
            if(panel.itemListener != null) {
                panel.itemListener.onSelected(-2);
            }
            
            if(panel.correctIndex == 1 || panel.correctIndex == 2) {
                delayTime = 300;
            }
            if(panel.correctIndex == 3) {
                delayTime = 400;
            }
            
            if(panel.itemListener != null) {
                // correctIndex is at most 3, so only the four option boxes are used here, never
                // index 4.
                panel.itemListener.onShown(panel.optionBounds[panel.correctIndex], delayTime, true, true);
            }
        } else if(actionId != panel.correctIndex) {
            // 选错
            if(panel.itemListener != null) {
                // Any other id that is not the correct one reports 0 and does not call onShown.
                panel.itemListener.onSelected(0);
            }
            
            int        color  = (actionId == panel.correctIndex) ? 0xFF29DC58 : 0xFFCF4D3C;
            RelativeLayout view = null;
            
            // 找到被选中的选项
            switch(actionId) {
            case 0:
                view = panel.optionA;
                break;
            case 1:
                view = panel.optionB;
                break;
            case 2:
                view = panel.optionC;
                break;
            case 3:
                view = panel.optionD;
                break;
            default:
                break;
            }

            // 更新选项颜色
            if(view != null) {
                ChoiceBlinkTask highlighter = new ChoiceBlinkTask(panel, view, color, (actionId == panel.correctIndex));
                // Posting puts the highlight on the panel's message queue, so it runs on the UI
                // thread after this call returns.
                panel.post(highlighter);
            }
        } else {
            // 选对
            if(panel.itemListener != null) {
                // A right answer reports 1 and then calls onShown with the correct option's box,
                // the position-based delay and false as the third argument.
                panel.itemListener.onSelected(1);
            }
            
            if(panel.correctIndex == 1 || panel.correctIndex == 2) {
                delayTime = 300;
            }
            if(panel.correctIndex == 3) {
                delayTime = 400;
            }
            
            if(panel.itemListener != null) {
                panel.itemListener.onShown(panel.optionBounds[panel.correctIndex], delayTime, false, true);
            }
        }
    }

    /** 获得事件消息 */
    public static ChoiceCallback getItemListener(ChoicePanel panel) {
        // Returns the current listener, which may be null.
        return panel.itemListener;
    }
    
    /**
     * 设置事件消息
     * @param listener 事件实例
     */
    public void setOnItemClickListener(ChoiceCallback listener) {
        // Passing null is allowed; every callback in handleClick checks for it first.
        this.itemListener = listener;
    }
}
