/*
 * Shows one shared dialog for the simplified products report, where a combo box picks Sem filtro,
 * Ativos or Inativos. getInstancia hands out the shared instance, and the constructor builds the
 * widgets and binds Escape. The button calls chamarRelatorio, which turns the selected index into
 * a nullable Boolean. It passes that value to RelatorioProdutosSimplificado and hands the report
 * to ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosSimplificado;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosSimplificado extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; only the Escape action resets it to null.
     */
    private static FormRelatorioProdutosSimplificado formRelatorioProdutosSimplificado;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosSimplificado() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        //FUNÇÃO DE ESCAPE 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape disposes the dialog and clears the static instance, so the next getInstancia call
        // creates a new dialog instead of returning the disposed one.
        Action escapeAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosSimplificado = null;
                // Fecha o formulário atual
                dispose();
            }
        };

        // ATIVAR ESCAPE 
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child has focus; the ESCAPE key string
        // links the input map entry to this action.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     *
     * @return MANTE A INSTÂNCIA DA CLASSE PARA EVITAR QUE ELA SEJA ABERTA
     * VÁRIAS VEZES
     */
    public static FormRelatorioProdutosSimplificado getInstancia() {
        // The first call, or the first call after Escape, constructs the dialog; later calls
        // return the same object with its current filter choice.
        if (formRelatorioProdutosSimplificado == null) {
            formRelatorioProdutosSimplificado = new FormRelatorioProdutosSimplificado();

        }
        return formRelatorioProdutosSimplificado;
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jRadioButton2 = new javax.swing.JRadioButton();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JComboBox<>();

        jRadioButton2.setText("jRadioButton2");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child by AbsoluteConstraints(x, y, width, height); a width or
        // height of -1 uses the component's preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Simplificado");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        txtFiltro.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // The order of these entries matters, because chamarRelatorio maps index 0, 1 and 2 to
        // null, true and false.
        txtFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Sem filtro", "Ativos", "Inativos"}));
        txtFiltro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 80, 240, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
       chamarRelatorio();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JComboBox<String> txtFiltro;

    // End of variables declaration       
    
   
   public void chamarRelatorio() {
        // Three-state value: null for Sem filtro, true for Ativos, false for Inativos.
        Boolean retorno;

        // getSelectedIndex is -1 when nothing is selected, which falls to default and behaves like
        // Sem filtro. For example, picking Inativos gives index 2, so retorno is false.
        switch (txtFiltro.getSelectedIndex()) {
            case 0:
                retorno = null;
                break;
            case 1:
                retorno = true;
                break;
            case 2:
                retorno = false;
                break;
            default:
                retorno = null;
                break;
        }

        // ProcessandoRotina.exibir is called before the report is built and handed to
        // ExecutorRelatorio.executar; no selection check is needed here because every index maps
        // to a value.
        ProcessandoRotina.exibir();
        RelatorioProdutosSimplificado relatorio = new RelatorioProdutosSimplificado(retorno);
        ExecutorRelatorio.executar(relatorio);

    }
    
}
