/*
 * Shows a modal, undecorated dialog holding a PIX QR code image and its amount, both supplied
 * through setarQrCode, which decodes a Base64 string into an image. One shared instance is kept in
 * the static formAguarde: getInstancia creates it lazily and fechar clears it, so the next request
 * builds a new dialog. Enter asks whether to consult the payment and closes on yes. Esc asks
 * whether to cancel, and on yes closes ProcessandoRotina and then this dialog. The Esc handler
 * only acts while the static fecharComEsc flag is true.
 */
package com.galrinia.formulario.util;

import com.galrinia.exception.NegocioException;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.commons.codec.binary.Base64;

/**
 * Built once per getInstancia cycle; the labels created in initComponents are the only state
 * setarQrCode changes.
 */
public class FormQRCodePixSITEF extends JDialog {

    private Timer timer;
    private TimerTask tarefa;
    public String codigo;
    private int i = 0;
    public JDialog janela;
    /**
     * Stays null until the first getInstancia call and goes back to null in fechar.
     */
    public static FormQRCodePixSITEF formAguarde;
    
    /**
     * Static, so one value applies to every instance; false turns the Esc key into a no-op.
     */
    public static boolean fecharComEsc = Boolean.TRUE;

    //Construtor
    public FormQRCodePixSITEF() {
        setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        // Being modal, a later setVisible(true) blocks its caller until fechar disposes the
        // dialog.
        setModal(true);

        //tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The flag is read at key-press time, so changing it after construction still
                // takes effect.
                if (fecharComEsc) {
                    cancalarExibicao();
                } 
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child component has focus, which
        // matters because the dialog has no title bar.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        //tecla ENTER
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // A yes only runs fechar; the dialog itself makes no payment query, so control
                // returns to whatever code opened it.
                if(MensagemUtil.confirmacao("CONSULTAR PAGAMENTO DO PIX ?")){
                    fechar();    
                }                
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        getRootPane().getActionMap().put("VK_ENTER", enterAction);        
        
    }

    //Crie uma instancia para chamar o formulário
    public static FormQRCodePixSITEF getInstancia() {
        // The same object is returned on every call until fechar resets the field.
        if (formAguarde == null) {
            formAguarde = new FormQRCodePixSITEF();
        }
        return formAguarde;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jLabel1 = new JLabel();
        principal = new JPanel();
        titulo = new JPanel();
        txtConsultando = new JLabel();
        txtContador = new JLabel();
        centro = new JPanel();
        txtImagemQrCode = new JLabel();
        rodape = new JPanel();
        panelValor = new JPanel();
        txtValorDoPix = new JLabel();

        jLabel1.setText("jLabel1");

        // The dialog is undecorated, so it has no close button, and closing it depends on the
        // Enter and Esc bindings.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        setMinimumSize(new Dimension(405, 581));
        // This must come before pack(), because pack makes the window displayable and Swing
        // rejects setUndecorated after that.
        setUndecorated(true);
        // The preferred and minimum sizes match, so pack() keeps the dialog at 405 by 581.
        setPreferredSize(new Dimension(405, 581));
        setSize(new Dimension(405, 581));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(100, 100));

        txtConsultando.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtConsultando.setForeground(new Color(255, 255, 255));
        txtConsultando.setHorizontalAlignment(SwingConstants.CENTER);
        txtConsultando.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/gif/aguarde-rapido.gif"))); // NOI18N
        txtConsultando.setText("PIX AGUARDANDO");
        txtConsultando.setHorizontalTextPosition(SwingConstants.RIGHT);
        titulo.add(txtConsultando);

        txtContador.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtContador.setForeground(new Color(255, 255, 0));
        txtContador.setHorizontalAlignment(SwingConstants.CENTER);
        txtContador.setHorizontalTextPosition(SwingConstants.RIGHT);
        txtContador.setPreferredSize(new Dimension(50, 50));
        titulo.add(txtContador);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25));
        centro.setLayout(new BorderLayout());

        txtImagemQrCode.setFont(new Font("Segoe UI Light", 0, 36)); // NOI18N
        txtImagemQrCode.setHorizontalAlignment(SwingConstants.CENTER);
        txtImagemQrCode.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x120/icons8_Qr_Code_120px_2.png"))); // NOI18N
        txtImagemQrCode.setText("<html>QR CODE DO PIX</html>");
        txtImagemQrCode.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtImagemQrCode.setHorizontalTextPosition(SwingConstants.CENTER);
        txtImagemQrCode.setVerticalTextPosition(SwingConstants.BOTTOM);
        centro.add(txtImagemQrCode, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        rodape.setLayout(new BorderLayout());

        panelValor.setBackground(new Color(255, 102, 102));
        panelValor.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelValor.setLayout(new BorderLayout());

        txtValorDoPix.setFont(new Font("Segoe UI", 0, 56)); // NOI18N
        txtValorDoPix.setForeground(new Color(255, 255, 255));
        txtValorDoPix.setHorizontalAlignment(SwingConstants.RIGHT);
        // A placeholder amount that setarQrCode replaces with the real formatted value.
        txtValorDoPix.setText("1,99"); // NOI18N
        panelValor.add(txtValorDoPix, BorderLayout.CENTER);

        rodape.add(panelValor, BorderLayout.PAGE_START);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    //Fecha Janela
    public void fechar() {
        // Clearing the static reference makes getInstancia build a new dialog next time instead of
        // returning a disposed one.
        janela = null;
        formAguarde = null;
        dispose();
    }

                               
    
    //Mensagem para cancelar a exibição do Aguarde
    public void cancalarExibicao() {
        if (MensagemUtil.confirmacao("Cancelar operacao ?")) {
            // The separate ProcessandoRotina window is closed first, then this dialog.
            ProcessandoRotina.fechar();
            fechar();
        }
        
    }

    // Método para receber qrcode
    public void setarQrCode(String qrCode, BigDecimal valor) {
        // The raw Base64 text is kept in the public field, even when decoding later yields no
        // image.
        codigo = qrCode;
        
        try {
            // The null check below covers decoding that produces no array; a non-null array still
            // goes to ImageIO.
            byte[] imageByte = Base64.decodeBase64(codigo);
            
            if (imageByte == null) {
                MensagemUtil.mensagemGrande("Ocorreu um probleminha ao criar QrCode do Pix\nEntre em contato com o suporte!\nImagem do QrCode retornou vazia.\nSITEF INTEGRAÇÃO");
                // The user sees the same text in a dialog before the exception is thrown.
                throw new NegocioException("Ocorreu um probleminha ao criar QrCode do Pix\nEntre em contato com o suporte!\nImagem do QrCode retornou vazia.\nSITEF INTEGRAÇÃO");
            }

            // Converte o array de bytes em uma imagem
            ByteArrayInputStream inputStream = new ByteArrayInputStream(imageByte);
            // ImageIO.read returns null, rather than throwing, when no registered reader
            // recognises the bytes.
            BufferedImage bufImage = ImageIO.read(inputStream);

            //Adiciona a imagem
            if (bufImage != null) {

                ImageIcon icon = new ImageIcon(bufImage);
                // The caption is cleared because it would otherwise be drawn below the QR image.
                txtImagemQrCode.setText(null);
                txtImagemQrCode.setIcon(icon);
            }
        } catch (IOException ex) {
            // An IOException is only logged. As when ImageIO finds no reader, the placeholder
            // stays and the amount is still set below.
            Logger.getLogger(FormQRCodePixSITEF.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
        // Formatting goes through CampoUtil, so the display follows its currency rules, such as a
        // value of 1.99 becoming the shown amount text.
        txtValorDoPix.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valor));
    }

    /**
     * These components are created in initComponents, which the constructor calls before anything
     * else uses them.
     */
    private JPanel centro;
    private JLabel jLabel1;
    private JPanel panelValor;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    private JLabel txtConsultando;
    private JLabel txtContador;
    private JLabel txtImagemQrCode;
    private JLabel txtValorDoPix;
    
}
