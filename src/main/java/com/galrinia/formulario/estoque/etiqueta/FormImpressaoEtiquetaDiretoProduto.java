/*
 * Prints labels for a single product held in the public field produto, which the caller sets
 * before the user presses Imprimir. The constructor fills the template combo with a placeholder at
 * index 0 followed by every Etiqueta returned by the repository. montarEtiqueta first checks that
 * a template and a product are present, then builds an EtiquetaProduto and passes it to
 * ImpressaoEtiquetaACBrLib together with the copy and label-advance spinner values. One instance
 * is shared through a static field that Escape clears, so produto and the spinner values carry
 * over between getInstancia calls until then.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.helpers.estoque.etiqueta.ImpressaoEtiquetaACBrLib;
import com.galrinia.modelo.Etiqueta;
import com.galrinia.modelo.EtiquetaProduto;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.repositorio.EtiquetaRepository;
import com.galrinia.repositorio.filtro.EtiquetaFiltro;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;

public class FormImpressaoEtiquetaDiretoProduto extends JDialog {

    /**
     * Must be set by the caller before printing; while it is null, montarEtiqueta only shows the
     * "select products" message.
     */
    public ViewProdutoBuscarCadastro produto;
    private JDialog janela;
    private static FormImpressaoEtiquetaDiretoProduto formImpressaoEtiquetaDiretoProduto;
    EtiquetaRepository etiquetaRepository = new EtiquetaRepository();
    private JButton btImprimirLoja;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel10;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel7;
    private JSpinner nudAvancoEtq;
    private JSpinner nudCopias;
    /**
     * Public so the caller can replace the heading text, which starts as "Modelo de etiqueta".
     */
    public JLabel txtDescricao;
    private UJComboBox txtEtiqueta;

    public FormImpressaoEtiquetaDiretoProduto() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field makes the next getInstancia build a new dialog, which
                // reloads the templates and resets produto and both spinners.
                janela = null;
                formImpressaoEtiquetaDiretoProduto = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Runs once per instance; callers can run it again on the same instance to pick up
        // templates added later.
        preencherEtiqueta();
    }

    public static FormImpressaoEtiquetaDiretoProduto getInstancia() {
        if (formImpressaoEtiquetaDiretoProduto == null) {
            formImpressaoEtiquetaDiretoProduto = new FormImpressaoEtiquetaDiretoProduto();
        } 
        return formImpressaoEtiquetaDiretoProduto;
    }
    
    public void preencherEtiqueta() {
        // Clearing first keeps repeated calls from duplicating entries; the placeholder is added
        // next so index 0 is never a template, which montarEtiqueta relies on.
        txtEtiqueta.removeAllItems();
        txtEtiqueta.setAutocompletar(true);
        txtEtiqueta.addItem("Selecione um modelo de etiqueta", null);
        // A freshly constructed EtiquetaFiltro is passed, and each returned Etiqueta is added as
        // both the shown item and its value.
        etiquetaRepository.filtrados(new EtiquetaFiltro()).forEach(etiqueta -> txtEtiqueta.addItem(etiqueta, etiqueta));
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel7 = new JPanel();
        btImprimirLoja = new JButton();
        txtEtiqueta = new UJComboBox();
        nudCopias = new JSpinner();
        jLabel9 = new JLabel();
        nudAvancoEtq = new JSpinner();
        jLabel7 = new JLabel();
        txtDescricao = new JLabel();
        jLabel10 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jInternalFrame1.setTitle("Impressão de etiquetas de produtos");
        jInternalFrame1.setVisible(true);

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btImprimirLoja.setBackground(new java.awt.Color(0, 153, 255));
        btImprimirLoja.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        btImprimirLoja.setForeground(new java.awt.Color(255, 255, 255));
        btImprimirLoja.setText("Imprimir");
        btImprimirLoja.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirLojaActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimirLoja, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 140, 30));

        txtEtiqueta.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jPanel7.add(txtEtiqueta, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 100, 380, 30));

        nudCopias.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Setting an Integer keeps the default integer number model, as does the untouched advance
        // spinner (starting at 0), so the (Integer) casts in montarEtiqueta hold.
        nudCopias.setValue(1);
        jPanel7.add(nudCopias, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 100, 80, 30));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel9.setText("Nº de Copias");
        jPanel7.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 80, -1, 20));

        nudAvancoEtq.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jPanel7.add(nudAvancoEtq, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 100, 127, 30));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setText("Avanço Etiqueta");
        jPanel7.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 80, 127, -1));

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(255, 51, 51));
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDescricao.setText("Modelo de etiqueta");
        jPanel7.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 750, 60));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel10.setText("Modelo de etiqueta");
        jPanel7.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 80, 380, -1));

        jInternalFrame1.getContentPane().add(jPanel7, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // The size comes from the preferred size of the absolute-layout panel, whose widest child
        // is the 750 px heading.
        pack();
    }

    private void btImprimirLojaActionPerformed(ActionEvent evt) {
        montarEtiqueta();
    }

    private void formWindowActivated(WindowEvent evt) {
    }

    /**
     * Checks run in order: template chosen, then product set. Example: with a template selected, 3
     * copies and an advance of 0, montar gets (produto, 3) and imprimir gets (etiqueta,
     * etiquetaProduto, 3, 0). The cast assumes the selected item is the Etiqueta added in
     * preencherEtiqueta.
     */
    private void montarEtiqueta() {
        if (!(txtEtiqueta.getSelectedIndex() == 0)) {
            Etiqueta etiqueta = (Etiqueta) txtEtiqueta.getSelectedItem();
            if (produto != null) {
                EtiquetaProduto etiquetaProduto = new EtiquetaProduto();
                etiquetaProduto.montar(produto, (Integer) nudCopias.getValue());
                // A new printer helper is built for each print; any exception from building or
                // printing is shown in the exception dialog, and this dialog stays open so the
                // user can retry.
                try {
                    ImpressaoEtiquetaACBrLib impressora = new ImpressaoEtiquetaACBrLib();
                    impressora.imprimir(etiqueta, etiquetaProduto, (Integer) nudCopias.getValue(), (Integer) nudAvancoEtq.getValue());
                } catch (Exception ex) {
                    DialogExcecao.show(ex);
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um modelo de etiqueta");
        }

    }

}
