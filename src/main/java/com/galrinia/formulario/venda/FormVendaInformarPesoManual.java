/*
 * Asks the operator to type a weight in a modal, borderless dialog and hands the number back to
 * the caller. Either getInstancia overload creates the dialog once and registers it with
 * DialogLayerUtil under the first parent. Each call then resets the shared result to zero and the
 * field to "0,00", centres the dialog on the parent, and blocks in setVisible(true) until the
 * dialog is disposed. Enter in the field or a left click on LANÇAR runs processar, which parses
 * the text into the static retorno and closes only when the weight is above zero. The close icon
 * and Escape close without parsing, and the static fields carry state between the blocked caller
 * and these handlers.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

@SuppressWarnings("unused")
public class FormVendaInformarPesoManual extends JDialog {
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(FormVendaInformarPesoManual.class);

    private JDialog janela;
    private static FormVendaInformarPesoManual formulario;
    /**
     * Result read by getInstancia after the modal call returns. It keeps the last value processar
     * parsed, so closing with Escape after a rejected, non-positive entry returns that parsed
     * value. Closing without any entry returns zero.
     */
    private static BigDecimal retorno;

	private JButton btFechar;
	private SJButtonFlat btSim;
	private JPanel centro;
	public static JLabel lbMensagem1;
	public static JLabel lbMensagem5;
	private EPanelShadow panelCodigo;
	private JPanel panelLancamento;
	private EPanelShadow principal;
	private PanelRound rodape;
	private PanelRound titulo;
	/**
	 * Static so the static getInstancia methods can reset and focus the field. Each construction
	 * overwrites it, and since fechar never clears formulario, only the first instance ever
	 * assigns it.
	 */
	public static JFormattedTextField txtPeso;

        
	/**
	 * The modal flag picks APPLICATION_MODAL, which blocks input to every other window of the
	 * application while shown, or MODELESS. Both getInstancia overloads pass true, which is what
	 * makes their setVisible call wait.
	 */
	public FormVendaInformarPesoManual(Window parent, boolean modal) {
        super(parent);

        // Definir o tipo de modalidade após a inicialização
        super.setModalityType(modal
                ? Dialog.ModalityType.APPLICATION_MODAL
                : Dialog.ModalityType.MODELESS);

        
        initComponents();

        setBackground(new java.awt.Color(0, 0, 0,0));
        
         // Escape is bound for the whole focused window and clicks the borderless close icon, so
         // it follows the same path as the icon: dispose without parsing the field.
         KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            Action escapeAction = new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    btFechar.doClick();
                }
            };
            this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .put(escapeKeyStroke, "ESCAPE");
            this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        
        
    }

    /**
     * Reuses the single dialog across calls, because fechar only disposes. The instance and its
     * DialogLayerUtil registration stay from the first call, and a later call with a different
     * parent only changes where the dialog is centred. The returned Optional holds retorno as the
     * handlers left it: the parsed weight after an accepted entry, or zero when the dialog was
     * closed untouched. Callers still need to check the value is positive.
     */
    public static Optional<BigDecimal> getInstancia(JDialog parent) {
        if (formulario == null) {
            formulario = new FormVendaInformarPesoManual(parent, true);
            com.galrinia.util.DialogLayerUtil.registrar(parent, formulario);
        }

        retorno = BigDecimal.ZERO;
        txtPeso.setText("0,00");
        txtPeso.grabFocus();
        txtPeso.selectAll();

        // 最後に位置決め → モーダル表示
        formulario.setLocationRelativeTo(parent);
        formulario.setVisible(true);  // モーダルのためここで待つ

        return java.util.Optional.ofNullable(retorno);
    }
    
     /**
      * Same flow as the JDialog overload for a frame parent. Both share the one static dialog, so
      * whichever overload runs first fixes the owner window.
      */
     public static Optional<BigDecimal> getInstancia(JFrame parent) {
        if (formulario == null) {
            formulario = new FormVendaInformarPesoManual(parent, true);
            com.galrinia.util.DialogLayerUtil.registrar(parent, formulario);
        }

        retorno = BigDecimal.ZERO;
        txtPeso.setText("0,00");
        txtPeso.grabFocus();
        txtPeso.selectAll();

        // 最後に位置決め → モーダル表示
        formulario.setLocationRelativeTo(parent);
        formulario.setVisible(true);  // モーダルのためここで待つ

        return java.util.Optional.ofNullable(retorno);
    } 

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
	principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        lbMensagem1 = new JLabel();
        panelCodigo = new EPanelShadow();
        txtPeso = new JFormattedTextField();
        btSim = new SJButtonFlat();
        rodape = new PanelRound();

        // Closing through the window system does nothing. Only the close icon, Escape or an
        // accepted weight dispose the dialog, which is what releases the caller blocked in
        // setVisible.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new Dimension(535, 389));
        setMinimumSize(new Dimension(535, 389));
        setUndecorated(true);
        setPreferredSize(new Dimension(535, 389));
        setResizable(false);
        setSize(new Dimension(535, 389));
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("PESAGEM MANUAL");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        panelLancamento.setBackground(new Color(255, 255, 255));
        panelLancamento.setLayout(new AbsoluteLayout());

        lbMensagem1.setBackground(new Color(255, 255, 255));
        lbMensagem1.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 48)); // NOI18N
        lbMensagem1.setForeground(new Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(SwingConstants.LEFT);
        lbMensagem1.setText("PESO");
        panelLancamento.add(lbMensagem1, new AbsoluteConstraints(35, 5, 460, 80));

        panelCodigo.setBackground(new Color(255, 255, 204));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 255, 204));
        panelCodigo.setLayout(new BorderLayout());

        txtPeso.setBackground(new Color(255, 255, 204));
        txtPeso.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtPeso.setForeground(new Color(0, 0, 0));
        txtPeso.setHorizontalAlignment(SwingConstants.LEFT);
        txtPeso.setText("0,00");
        txtPeso.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 72)); // NOI18N
        txtPeso.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPesoFocusGained(evt);
            }
        });
        txtPeso.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesoKeyPressed(evt);
            }
        });
        panelCodigo.add(txtPeso, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new AbsoluteConstraints(20, 80, 480, 130));

        btSim.setBackground(new Color(51, 51, 51));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("LANÇAR");
        btSim.setFont(new Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btSim.setPreferredSize(new Dimension(350, 54));
        btSim.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btSimMouseClicked(evt);
            }
        });
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        panelLancamento.add(btSim, new AbsoluteConstraints(30, 220, 460, -1));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(25, 25));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new BorderLayout());
        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Sets a fixed 535x389 size at the origin; the real position is set later by
        // setLocationRelativeTo in getInstancia.
        setBounds(0, 0, 535, 389);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtPesoFocusGained
        txtPeso.selectAll();
    }//GEN-LAST:event_txtPesoFocusGained

    private void txtPesoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesoKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			processar();
		}
    }//GEN-LAST:event_txtPesoKeyPressed

    private void btSimMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btSimMouseClicked
        // Only a single left click processes. A double click delivers a click count of 1 and then
        // 2, so it processes once, and right or middle clicks are ignored.
        if(evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1){
            processar();
        }       
    }//GEN-LAST:event_btSimMouseClicked

    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
		// Repeats the reset done in getInstancia once the window is actually open, so focus lands
		// in the field when it can receive it.
		retorno = BigDecimal.ZERO;
        txtPeso.grabFocus();
        txtPeso.selectAll();
    }//GEN-LAST:event_formWindowOpened

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Parses the trimmed field text and accepts it only if it is strictly greater than zero. A
     * positive weight closes the dialog with retorno holding it, while 0,00 shows a message and
     * reselects the field so the operator can retype. Any exception inside the try is logged
     * without a message to the operator. If the exception came from the parse, retorno keeps its
     * earlier value.
     */
    private void processar() {

            try {
                retorno = com.galrinia.util.CampoUtil.DF3Extado(txtPeso.getText().trim());

                if (com.galrinia.helpers.util.CalculosUtils.isMaior(retorno, BigDecimal.ZERO)) {
                fechar();    
                } else {
                    MensagemUtil.mensagemGrande("Informe um peso válido!");
                    txtPeso.grabFocus();
                    txtPeso.selectAll();    
                }


            } catch (Exception e) {
                log.error("Erro ao processar peso manual", e);
                txtPeso.grabFocus();
                txtPeso.selectAll();
            }

    }

    private void fechar() {
        dispose();
    }

}
