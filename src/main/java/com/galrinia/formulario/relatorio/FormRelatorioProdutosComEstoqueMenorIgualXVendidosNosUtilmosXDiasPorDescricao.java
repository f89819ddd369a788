/*
 * A Swing dialog that collects a stock ceiling, a number of recent sales days and a description
 * filter, then hands all three to the report's static exibir call. getInstancia keeps one shared
 * instance in a static field, and pressing Escape clears that field and disposes the dialog. The
 * constructor builds the widgets first and only then binds Escape on the root pane. A click on the
 * button goes through btProcessarActionPerformed to chamarRelatorio, which reads the fields'
 * current values at that moment.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.produto.RelatorioProdutosEstoqueMenorIgualXVendidosNosUltimosXDiasPorDescricao;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao extends JDialog{
    
    private JDialog janela;
    /**
     * Holds the single instance handed out by getInstancia; the Escape action resets it to null so
     * the next call builds a fresh dialog instead of returning a disposed one.
     */
    private static FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao;
    MudarVisualApp mudarVisualApp =  new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel6;
    private JPanel jPanel4;
    private JTextField txtDescricao;
    /**
     * Spinner for the number of past sales days; its model, set in initComponents, keeps the value
     * between 1 and 100000.
     */
    private JSpinner txtDias;
    /**
     * Stock ceiling, edited through a "#0.00" number formatter and read as a BigDecimal when the
     * report is requested.
     */
    private JFormattedTextField txtEstoque;

    public FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // The false argument makes the binding fire when Escape is pressed rather than when it is
        // released.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e){
                // The static field is cleared before dispose so that getInstancia does not hand
                // back the disposed dialog.
                janela = null;
                formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child component has focus; the
        // "ESCAPE" key must match the one registered in the action map on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }
    
    /**
     * Creates the dialog lazily on the first call, or after Escape has cleared the field, and
     * otherwise returns the same instance with whatever values the user left in it.
     */
    public static FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao getInstancia(){
        if(formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao ==null){
            formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao = new FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao();
        }
        return formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao;
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        jLabel45 = new JLabel();
        txtDias = new JSpinner();
        jLabel46 = new JLabel();
        txtEstoque = new JFormattedTextField();
        jLabel1 = new JLabel();
        txtDescricao = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // With no native title bar, the internal frame titled "Relatório" is the visible window
        // chrome, and Escape is the close path the constructor sets up.
        setUndecorated(true);
        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 36));
        // getResource must find this image on the classpath, otherwise building the icon fails and
        // the dialog cannot be constructed.
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/anexar.png"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Absolute bounds are x, y, width and height in pixels, so the button spans the full
        // 678-pixel width below the description field.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 290, 678, 60));

        jLabel6.setFont(new Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Produtos com estoque <=X vendidos nos últimos X dias");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        jLabel45.setFont(new Font("Tahoma", 0, 36));
        jLabel45.setText("Estoque <=");
        jInternalFrame1.getContentPane().add(jLabel45, new AbsoluteConstraints(10, 80, 220, 50));

        txtDias.setFont(new Font("Tahoma", 0, 36));
        // Starts at 15 days, with a minimum of 1, a maximum of 100000 and a step of 1, so zero or
        // negative day counts cannot be entered through the spinner.
        txtDias.setModel(new SpinnerNumberModel(15, 1, 100000, 1));
        txtDias.setAutoscrolls(true);
        txtDias.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtDias, new AbsoluteConstraints(290, 130, 370, 60));

        jLabel46.setFont(new Font("Tahoma", 0, 36));
        jLabel46.setText("Últimos dias de venda");
        jInternalFrame1.getContentPane().add(jLabel46, new AbsoluteConstraints(290, 80, 390, 50));

        txtEstoque.setBackground(new Color(255, 255, 204));
        txtEstoque.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtEstoque.setForeground(new Color(0, 0, 204));
        // The pattern requires at least one integer digit and shows two decimals. The decimal
        // separator comes from the default locale, so the initial text "10,00" below parses as ten
        // only where the comma is that separator.
        txtEstoque.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtEstoque.setHorizontalAlignment(SwingConstants.CENTER);
        txtEstoque.setText("10,00");
        txtEstoque.setCaretColor(new Color(0, 0, 204));
        txtEstoque.setFont(new Font("Tahoma", 0, 36));
        jInternalFrame1.getContentPane().add(txtEstoque, new AbsoluteConstraints(10, 130, 280, 60));

        jLabel1.setFont(new Font("Tahoma", 0, 36));
        jLabel1.setText("Descrição | Filtro deve ter % ");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(10, 190, 660, 40));

        txtDescricao.setFont(new Font("Tahoma", 0, 24));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtDescricao, new AbsoluteConstraints(10, 233, 660, 50));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void btProcessarActionPerformed(ActionEvent evt){//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }

    /**
     * Stock goes through CampoUtil.retornaBigDecimalFormatado. Days come from the spinner value's
     * text, so an Integer 15 becomes 15L. The description is replaced by "%%" when it is blank
     * after trimming; otherwise it is uppercased and then trimmed, so "  coca% " is sent as
     * "COCA%".
     */
    public void chamarRelatorio(){
        // sem descrição informada, o filtro "%%" considera todos os produtos
        RelatorioProdutosEstoqueMenorIgualXVendidosNosUltimosXDiasPorDescricao.exibir(
                CampoUtil.retornaBigDecimalFormatado(txtEstoque),
                Long.valueOf(txtDias.getValue().toString()),
                (txtDescricao.getText().trim().length()==0?"%%":txtDescricao.getText()).toUpperCase().trim()
        );
    }
}
