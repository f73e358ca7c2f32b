/*
 * Builds one quiz screen for a spell id and runs it. The constructor loads the spell's description
 * and name, fills four answer strings by one of two dealing schemes, then lays out either an exam
 * with four SpellCard buttons or a plain name-and-description page. Each exam button carries a
 * command code that encodes its slot and whether it holds the right answer. onAction decodes that
 * code to score through the shared player stack and play the card, and in exam mode only a right
 * answer sets done, while update ticks the buttons and fades the dissolve banner while it is
 * pending.
 */
package com.RenvoBex.Quizer_Spells.quiz;

import LorvaTia.AV_View2D;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;

import app.graphics.TextPaint;

import app.base.DensityScaler;
import app.util.RandomUtil;
import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.A_Quizer;
import com.RenvoBex.Quizer_Spells.R;
import com.RenvoBex.Quizer_Spells.SpellView;
import com.RenvoBex.Quizer_Spells.effects.SpellCard;
import com.RenvoBex.Quizer_Spells.spells.Spell;

public final class SpellScreen
extends Spell
{
	/**
	 * Shared by every instance and read through gameView.player; it must be set before an exam
	 * screen is built and before update, onAction or getNext run, since those reach the player
	 * stack through it.
	 */
	public static A_Quizer game;
	private static Paint defaultPaint = new Paint();
	/**
	 * Read by isDone; the info layout sets it in the constructor, the exam layout only when a
	 * correct answer arrives.
	 */
	private boolean done;
	/**
	 * 2 selects the exam layout and the per-frame work in update; any other value gives the static
	 * info page.
	 */
	private int mode;
	private int spellId;
	/**
	 * Slot index of the right answer, 0 for A up to 3 for D; the exam buttons and the command
	 * codes are derived from it.
	 */
	private int correct;

	// spell data
	private String name;
	private String description;
	/**
	 * The four answer strings, each set either to name or to a SpellText string for a wrong
	 * option.
	 */
	private String choiceA;
	private String choiceB;
	private String choiceC;
	private String choiceD;
	/**
	 * Holds four cards in exam mode and stays null otherwise, which is why onAction checks it
	 * before playing a card.
	 */
	private SpellCard[] buttons;
	private String url;
	/**
	 * True while the dissolve banner is still attached; update and a correct answer both clear it,
	 * so the banner is removed at most once.
	 */
	private boolean pendingShow;

	/**
	 * 
	 * @param mode
	 * mode ... type of spell menu
	 * 2 - exam - click item
	 */
	public SpellScreen( AV_View2D view, int mode,  int spell, int viewLevels, int dealer )
	{
		super( view );
		done = false;
		pendingShow = true;

		// Passed only to the title text of the info layout; every other WrappedText here gets -1.
		int nextAction = 28;
	    spellId = spell;
	    this.mode = mode;

	    Context context = view.getContext();
	    // Spell id k from 1 to 112 maps to the resource with suffix k + 1, so spell 5 reads
	    // spellDesc_en_6.
	    switch( spell )
	    {
	    case 1:
	    	description = context.getString(R.string.spellDesc_en_2);
	    	break;
	    case 2:
	    	description = context.getString(R.string.spellDesc_en_3);
	    	break;
	    case 3:
	    	description = context.getString(R.string.spellDesc_en_4);
	    	break;
	    case 4:
	    	description = context.getString(R.string.spellDesc_en_5);
	    	break;
	    case 5:
	    	description = context.getString(R.string.spellDesc_en_6);
	    	break;
	    case 6:
	    	description = context.getString(R.string.spellDesc_en_7);
	    	break;
	    case 7:
	    	description = context.getString(R.string.spellDesc_en_8);
	    	break;
	    case 8:
	    	description = context.getString(R.string.spellDesc_en_9);
	    	break;
	    case 9:
	    	description = context.getString(R.string.spellDesc_en_10);
	    	break;
	    case 10:
	    	description = context.getString(R.string.spellDesc_en_11);
	    	break;
	    case 11:
	    	description = context.getString(R.string.spellDesc_en_12);
	    	break;
	    case 12:
	    	description = context.getString(R.string.spellDesc_en_13);
	    	break;
	    case 13:
	    	description = context.getString(R.string.spellDesc_en_14);
	    	break;
	    case 14:
	    	description = context.getString(R.string.spellDesc_en_15);
	    	break;
	    case 15:
	    	description = context.getString(R.string.spellDesc_en_16);
	    	break;
	    case 16:
	    	description = context.getString(R.string.spellDesc_en_17);
	    	break;
	    case 17:
	    	description = context.getString(R.string.spellDesc_en_18);
	    	break;
	    case 18:
	    	description = context.getString(R.string.spellDesc_en_19);
	    	break;
	    case 19:
	    	description = context.getString(R.string.spellDesc_en_20);
	    	break;
	    case 20:
	    	description = context.getString(R.string.spellDesc_en_21);
	    	break;
	    case 21:
	    	description = context.getString(R.string.spellDesc_en_22);
	    	break;
	    case 22:
	    	description = context.getString(R.string.spellDesc_en_23);
	    	break;
	    case 23:
	    	description = context.getString(R.string.spellDesc_en_24);
	    	break;
	    case 24:
	    	description = context.getString(R.string.spellDesc_en_25);
	    	break;
	    case 25:
	    	description = context.getString(R.string.spellDesc_en_26);
	    	break;
	    case 26:
	    	description = context.getString(R.string.spellDesc_en_27);
	    	break;
	    case 27:
	    	description = context.getString(R.string.spellDesc_en_28);
	    	break;
	    case 28:
	    	description = context.getString(R.string.spellDesc_en_29);
	    	break;
	    case 29:
	    	description = context.getString(R.string.spellDesc_en_30);
	    	break;
	    case 30:
	    	description = context.getString(R.string.spellDesc_en_31);
	    	break;
	    case 31:
	    	description = context.getString(R.string.spellDesc_en_32);
	    	break;
	    case 32:
	    	description = context.getString(R.string.spellDesc_en_33);
	    	break;
	    case 33:
	    	description = context.getString(R.string.spellDesc_en_34);
	    	break;
	    case 34:
	    	description = context.getString(R.string.spellDesc_en_35);
	    	break;
	    case 35:
	    	description = context.getString(R.string.spellDesc_en_36);
	    	break;
	    case 36:
	    	description = context.getString(R.string.spellDesc_en_37);
	    	break;
	    case 37:
	    	description = context.getString(R.string.spellDesc_en_38);
	    	break;
	    case 38:
	    	description = context.getString(R.string.spellDesc_en_39);
	    	break;
	    case 39:
	    	description = context.getString(R.string.spellDesc_en_40);
	    	break;
	    case 40:
	    	description = context.getString(R.string.spellDesc_en_41);
	    	break;
	    case 41:
	    	description = context.getString(R.string.spellDesc_en_42);
	    	break;
	    case 42:
	    	description = context.getString(R.string.spellDesc_en_43);
	    	break;
	    case 43:
	    	description = context.getString(R.string.spellDesc_en_44);
	    	break;
	    case 44:
	    	description = context.getString(R.string.spellDesc_en_45);
	    	break;
	    case 45:
	    	description = context.getString(R.string.spellDesc_en_46);
	    	break;
	    case 46:
	    	description = context.getString(R.string.spellDesc_en_47);
	    	break;
	    case 47:
	    	description = context.getString(R.string.spellDesc_en_48);
	    	break;
	    case 48:
	    	description = context.getString(R.string.spellDesc_en_49);
	    	break;
	    case 49:
	    	description = context.getString(R.string.spellDesc_en_50);
	    	break;
	    case 50:
	    	description = context.getString(R.string.spellDesc_en_51);
	    	break;
	    case 51:
	    	description = context.getString(R.string.spellDesc_en_52);
	    	break;
	    case 52:
	    	description = context.getString(R.string.spellDesc_en_53);
	    	break;
	    case 53:
	    	description = context.getString(R.string.spellDesc_en_54);
	    	break;
	    case 54:
	    	description = context.getString(R.string.spellDesc_en_55);
	    	break;
	    case 55:
	    	description = context.getString(R.string.spellDesc_en_56);
	    	break;
	    case 56:
	    	description = context.getString(R.string.spellDesc_en_57);
	    	break;
	    case 57:
	    	description = context.getString(R.string.spellDesc_en_58);
	    	break;
	    case 58:
	    	description = context.getString(R.string.spellDesc_en_59);
	    	break;
	    case 59:
	    	description = context.getString(R.string.spellDesc_en_60);
	    	break;
	    case 60:
	    	description = context.getString(R.string.spellDesc_en_61);
	    	break;
	    case 61:
	    	description = context.getString(R.string.spellDesc_en_62);
	    	break;
	    case 62:
	    	description = context.getString(R.string.spellDesc_en_63);
	    	break;
	    case 63:
	    	description = context.getString(R.string.spellDesc_en_64);
	    	break;
	    case 64:
	    	description = context.getString(R.string.spellDesc_en_65);
	    	break;
	    case 65:
	    	description = context.getString(R.string.spellDesc_en_66);
	    	break;
	    case 66:
	    	description = context.getString(R.string.spellDesc_en_67);
	    	break;
	    case 67:
	    	description = context.getString(R.string.spellDesc_en_68);
	    	break;
	    case 68:
	    	description = context.getString(R.string.spellDesc_en_69);
	    	break;
	    case 69:
	    	description = context.getString(R.string.spellDesc_en_70);
	    	break;
	    case 70:
	    	description = context.getString(R.string.spellDesc_en_71);
	    	break;
	    case 71:
	    	description = context.getString(R.string.spellDesc_en_72);
	    	break;
	    case 72:
	    	description = context.getString(R.string.spellDesc_en_73);
	    	break;
	    case 73:
	    	description = context.getString(R.string.spellDesc_en_74);
	    	break;
	    case 74:
	    	description = context.getString(R.string.spellDesc_en_75);
	    	break;
	    case 75:
	    	description = context.getString(R.string.spellDesc_en_76);
	    	break;
	    case 76:
	    	description = context.getString(R.string.spellDesc_en_77);
	    	break;
	    case 77:
	    	description = context.getString(R.string.spellDesc_en_78);
	    	break;
	    case 78:
	    	description = context.getString(R.string.spellDesc_en_79);
	    	break;
	    case 79:
	    	description = context.getString(R.string.spellDesc_en_80);
	    	break;
	    case 80:
	    	description = context.getString(R.string.spellDesc_en_81);
	    	break;
	    case 81:
	    	description = context.getString(R.string.spellDesc_en_82);
	    	break;
	    case 82:
	    	description = context.getString(R.string.spellDesc_en_83);
	    	break;
	    case 83:
	    	description = context.getString(R.string.spellDesc_en_84);
	    	break;
	    case 84:
	    	description = context.getString(R.string.spellDesc_en_85);
	    	break;
	    case 85:
	    	description = context.getString(R.string.spellDesc_en_86);
	    	break;
	    case 86:
	    	description = context.getString(R.string.spellDesc_en_87);
	    	break;
	    case 87:
	    	description = context.getString(R.string.spellDesc_en_88);
	    	break;
	    case 88:
	    	description = context.getString(R.string.spellDesc_en_89);
	    	break;
	    case 89:
	    	description = context.getString(R.string.spellDesc_en_90);
	    	break;
	    case 90:
	    	description = context.getString(R.string.spellDesc_en_91);
	    	break;
	    case 91:
	    	description = context.getString(R.string.spellDesc_en_92);
	    	break;
	    case 92:
	    	description = context.getString(R.string.spellDesc_en_93);
	    	break;
	    case 93:
	    	description = context.getString(R.string.spellDesc_en_94);
	    	break;
	    case 94:
	    	description = context.getString(R.string.spellDesc_en_95);
	    	break;
	    case 95:
	    	description = context.getString(R.string.spellDesc_en_96);
	    	break;
	    case 96:
	    	description = context.getString(R.string.spellDesc_en_97);
	    	break;
	    case 97:
	    	description = context.getString(R.string.spellDesc_en_98);
	    	break;
	    case 98:
	    	description = context.getString(R.string.spellDesc_en_99);
	    	break;
	    case 99:
	    	description = context.getString(R.string.spellDesc_en_100);
	    	break;
	    case 100:
	    	description = context.getString(R.string.spellDesc_en_101);
	    	break;
	    case 101:
	    	description = context.getString(R.string.spellDesc_en_102);
	    	break;
	    case 102:
	    	description = context.getString(R.string.spellDesc_en_103);
	    	break;
	    case 103:
	    	description = context.getString(R.string.spellDesc_en_104);
	    	break;
	    case 104:
	    	description = context.getString(R.string.spellDesc_en_105);
	    	break;
	    case 105:
	    	description = context.getString(R.string.spellDesc_en_106);
	    	break;
	    case 106:
	    	description = context.getString(R.string.spellDesc_en_107);
	    	break;
	    case 107:
	    	description = context.getString(R.string.spellDesc_en_108);
	    	break;
	    case 108:
	    	description = context.getString(R.string.spellDesc_en_109);
	    	break;
	    case 109:
	    	description = context.getString(R.string.spellDesc_en_110);
	    	break;
	    case 110:
	    	description = context.getString(R.string.spellDesc_en_111);
	    	break;
	    case 111:
	    	description = context.getString(R.string.spellDesc_en_112);
	    	break;
	    case 112:
	    	description = context.getString(R.string.spellDesc_en_113);
	    	break;
	    // Id 0, negatives and ids above 112 all fall back to the resource with suffix 1.
	    default:
	    	description = view.getContext().getString(R.string.spellDesc_en_1);
	    }
	    // The two-argument textFor yields the right answer; the three-argument form used below
	    // yields the wrong options.
	    name = SpellText.textFor( view.getContext(), spell );
	    url = null;
	    // compute mode content
	    switch( dealer )
	    {
	    case 0:			// standard choice list
	    	// set choices
	    	int choices[] = new int[ 3 ];
	    	for( int i = 0; i < choices.length; i++ )
	    	{
	    		// The flag is true when the draw must be repeated, because it hit the asked spell
	    		// or an earlier pick.
	    		boolean distinct = true;
	    		do
	    		{
	    			distinct = false;
	    			choices[ i ] = RandomUtil.randomInt( viewLevels );
	    			// In a do-while, continue jumps to the while test, and with the flag set the
	    			// draw is repeated.
	    			if( choices[ i ] == spell )
	    			{
	    				distinct = true;
	    				continue;
	    			}
	    			// Only earlier slots are compared, so the loop ends only once three distinct
	    			// ids other than spell have been drawn.
	    			for( int j = 0; j < i; j++ )
	    				if( choices[ i ] == choices[ j ] )
	    				{
	    					distinct = true;
	    					break;
	    				}
	    		} while( distinct );
	    	}

	    	// Each of the three wrong slots takes the next choice, so next reaches 3 at most and
	    	// never indexes past the array.
	    	int next = 0;
	    	// Example: correct = 2 gives A from choices[0], B from choices[1], C = name and D from
	    	// choices[2].
	    	correct = RandomUtil.randomInt( 4 );
	    	if( correct == 0 )
	    		choiceA = name;
	    	else
	    		choiceA = SpellText.textFor( view.getContext(), RandomUtil.randomInt( 4 ), choices[ next++ ] );
	    	if( correct == 1 )
	    		choiceB = name;
	    	else
	    		choiceB = SpellText.textFor( view.getContext(), RandomUtil.randomInt( 4 ), choices[ next++ ] );
	    	if( correct == 2 )
	    		choiceC = name;
	    	else
	    		choiceC = SpellText.textFor( view.getContext(), RandomUtil.randomInt( 4 ), choices[ next++ ] );
	    	if( correct == 3 )
	    		choiceD = name;
	    	else
	    		choiceD = SpellText.textFor( view.getContext(), RandomUtil.randomInt( 4 ), choices[ next++ ] );
	    	break;
	    case 1:		// shuffle types
	    	// Holds the three of the four type values 0 to 3 that are not left out by
	    	// alternatives.
	    	int mixer[] = new int[ 3 ];	// choice types
	    	// The value drawn here is the type that is left out; for example, 2 leaves mixer as
	    	// {0, 1, 3}.
	    	int alternatives = RandomUtil.randomInt( 4 );
	    	// the same as 'switch'
	    	if( alternatives == 0 )
	    	{
	    		mixer[ 0 ] = 1;
	    		mixer[ 1 ] = 2;
	    		mixer[ 2 ] = 3;
	    	}
	    	else if( alternatives == 1 )
	    	{
	    		mixer[ 0 ] = 0;
	    		mixer[ 1 ] = 2;
	    		mixer[ 2 ] = 3;
	    	}
	    	else if( alternatives == 2 )
	    	{
	    		mixer[ 0 ] = 0;
	    		mixer[ 1 ] = 1;
	    		mixer[ 2 ] = 3;
	    	}
	    	else if( alternatives == 3 )
	    	{
	    		mixer[ 0 ] = 0;
	    		mixer[ 1 ] = 1;
	    		mixer[ 2 ] = 2;
	    	}
	    	// shuffle
	    	for( int i = 0; i < 200; i++ )
	    	{
	    		int a = RandomUtil.randomInt( 3 );
	    		int b = RandomUtil.randomInt( 3 );
	    		if( a != b )
	    		{
	    			int swap = mixer[ a ];
	    			mixer[ a ] = mixer[ b ];
	    			mixer[ b ] = swap;
	    		}
	    	}
	    	// next is already in scope from the first case because all case labels share one
	    	// block, but that case did not run, so it is assigned here rather than declared again.
	    	next = 0;
	    	correct = RandomUtil.randomInt( 4 );
	    	if( correct == 0 )
	    		choiceA = name;
	    	else
	    		choiceA = SpellText.textFor( view.getContext(), mixer[ next++ ], spell );
	    	if( correct == 1 )
	    		choiceB = name;
	    	else
	    		choiceB = SpellText.textFor( view.getContext(), mixer[ next++ ], spell );
	    	if( correct == 2 )
	    		choiceC = name;
	    	else
	    		choiceC = SpellText.textFor( view.getContext(), mixer[ next++ ], spell );
	    	if( correct == 3 )
	    		choiceD = name;
	    	else
	    		choiceD = SpellText.textFor( view.getContext(), mixer[ next++ ], spell );
	    	break;
	    }
	    // create view structure
	    // With a dealer other than 0 or 1, all four choices stay null and correct stays 0.
	    TextPaint paint = SpellView.titlePaint;
	    // Non-exam modes leave this null.
	    buttons = null;
	    WrappedText text;
	    switch( mode )
	    {
	    case 2:			// exam mode
		    // title
		    text = new WrappedText( -1, description, paint, 350, ( byte )0, 3 );
		    addChild( text, 35, 100, 3 );
		    // Centers the description vertically inside a band of 300 scaled units; for example, a
		    // scaled band of 900 and a text height of 300 give a shift of 300.
		    int shift = ( ( int )DensityScaler.applyScale( 300.0f, 3 ) - text.getHeight() ) / 2;
		    text.setOffset( text.getOffsetX(), text.getOffsetY() + shift );
		    // banner
		    game.gameView.player.stack.dissolveEffect.setRegion( shift - 10, text.getHeight() + 20 );
		    addChild( game.gameView.player.stack.dissolveEffect, text.getOffsetX(), text.getOffsetY() - 10, 100 );
		    // buttons
		    buttons = new SpellCard[ 4 ];
		    // A right slot gets 20 + slot and a wrong one 24 + slot; with correct = 1 the cards
		    // carry 24, 21, 26 and 27.
		    int cmd = ( correct == 0 ) ? 20 : 24;
		    buttons[ 0 ] = new SpellCard( game, cmd, choiceA );
		    // Cards are stacked every 60 units from y 400 down to y 580.
		    addChild( buttons[ 0 ], 35, 400, 3 );
		    cmd = ( correct == 1 ) ? 21 : 25;
		    buttons[ 1 ] = new SpellCard( game, cmd, choiceB );
		    addChild( buttons[ 1 ], 35, 460, 3 );
		    cmd = ( correct == 2 ) ? 22 : 26;
		    buttons[ 2 ] = new SpellCard( game, cmd, choiceC );
		    addChild( buttons[ 2 ], 35, 520, 3 );
		    cmd = ( correct == 3 ) ? 23 : 27;
		    buttons[ 3 ] = new SpellCard( game, cmd, choiceD );
		    addChild( buttons[ 3 ], 35, 580, 3 );
		    break;
	    default:
		    // title
		    text = new WrappedText( nextAction, name, paint, 350, ( byte )0, 3 );
		    addChild( text, 35, 150, 3 );
		    // description
		    text = new WrappedText( -1, description, paint, 350, ( byte )0, 3 );
		    addChild( text, 35, 250, 3 );
		    // The info page counts as finished at once, so isDone is true straight after
		    // construction.
		    done = true;
	    }
	}

	@Override
	public final void update( float delta )
	{
		// Only exam mode has per-frame work; other modes do nothing here.
		switch( mode )
		{
		case 2:
			// Safe to index without a null check, because the exam layout always builds all four
			// cards.
			for( int i = 0; i < 4; i++ )
				buttons[ i ].update( delta );
			// The banner fades only while the player's state is 0 and the banner is still
			// attached.
			if( game.gameView.player.getState() == 0 && pendingShow )
			{
				game.gameView.player.stack.dissolveEffect.advance( delta );
				// Once the threshold passes 255 the banner is detached and its region shrunk to
				// (0, 1), so it is not shown again.
				if( game.gameView.player.stack.dissolveEffect.getThreshold() > 255 )
				{
					removeChild( game.gameView.player.stack.dissolveEffect );
					game.gameView.player.stack.dissolveEffect.setRegion( 0, 1 );
					pendingShow = false;
				}
			}
			break;
		}
	}

	@Override
	public final void onAction( int cmd  )
	{
		// Codes 20 to 23 mean the right answer in slot cmd - 20, and codes 24 to 27 a wrong answer
		// in slot cmd - 24.
		switch( cmd )
		{
		case 20:	// exam - answer A
			// Scores on the shared stack before the card animation, so the score does not depend
			// on whether buttons exist.
			game.gameView.player.stack.addCorrect();
			if( buttons != null )
				buttons[ 0 ].play( true );
			// Detaches the banner if it is still fading, so update does not keep advancing an
			// effect that is no longer shown.
			if( pendingShow )
			{
				removeChild( game.gameView.player.stack.dissolveEffect );
				pendingShow = false;
			}
			// Only right answers finish the screen; wrong answers below leave done unchanged, so
			// the player can pick again.
			done = true;
			break;
		case 21:	// exam - answer B
			game.gameView.player.stack.addCorrect();
			if( buttons != null )
				buttons[ 1 ].play( true );
			if( pendingShow )
			{
				removeChild( game.gameView.player.stack.dissolveEffect );
				pendingShow = false;
			}
			done = true;
			break;
		case 22:	// exam - answer C
			game.gameView.player.stack.addCorrect();
			if( buttons != null )
				buttons[ 2 ].play( true );
			if( pendingShow )
			{
				removeChild( game.gameView.player.stack.dissolveEffect );
				pendingShow = false;
			}
			done = true;
			break;
		case 23:	// exam - answer d
			game.gameView.player.stack.addCorrect();
			if( buttons != null )
				buttons[ 3 ].play( true );
			if( pendingShow )
			{
				removeChild( game.gameView.player.stack.dissolveEffect );
				pendingShow = false;
			}
			done = true;
			break;
		// A wrong pick records a miss and plays the card as false, and the screen stays open.
		case 27:
			game.gameView.player.stack.addWrong();
			if( buttons != null )
				buttons[ 3 ].play( false );
			break;
		case 24:
			game.gameView.player.stack.addWrong();
			if( buttons != null )
				buttons[ 0 ].play( false );
			break;
		case 25:
			game.gameView.player.stack.addWrong();
			if( buttons != null )
				buttons[ 1 ].play( false );
			break;
		case 26:
			game.gameView.player.stack.addWrong();
			if( buttons != null )
				buttons[ 2 ].play( false );
			break;
		// Opens url through an ACTION_VIEW intent started from game.
		case 29:
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse(url));
			game.startActivity(mIntent);
			break;
		}
	}

	@Override
	public final void draw( AV_View2D g )
	{
		// Draws the children added in the constructor through the base class and adds nothing
		// else.
		super.draw( g );
	}

	@Override
	public final boolean isDone()
	{
		return done;
	}

	@Override
	public final Spell getNext()
	{
		// The shared stack chooses the following screen from the current spell id.
		return game.gameView.player.stack.nextSpell( spellId );
	}

	public final int getMode()
	{
		return mode;
	}
}
