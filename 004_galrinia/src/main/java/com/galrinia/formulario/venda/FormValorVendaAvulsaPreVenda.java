/*
 * Shows a borderless dialog that asks for the amount of a loose sale in the pre-sale screen. Enter
 * in the field, or the CONFIRMAR button, runs processar. processar parses the amount, copies the
 * typed text into the pre-sale discount field and looks up the product configured for loose sales.
 * It then opens the description dialog and asks FormPreVenda to load that product. Escape resets
 * several FormPreVenda fields and closes. One static instance is kept between calls and dropped on
 * each close path.
 */
package com.galrinia.formulario.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.produto.ProdutoBuscaProdutoCodigoBarras;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.SJTextFieldPlaceholder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Optional;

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

public class FormValorVendaAvulsaPreVenda extends JDialog{

    /**
     * Holds the description dialog that processar opens; cleared whenever this dialog closes.
     */
    private JDialog janela;
    /**
     * Cached instance returned by getInstancia; nulled on close so the next call builds a new
     * dialog with an empty field.
     */
    private static FormValorVendaAvulsaPreVenda formLiberacao;
    public static Boolean operacao = Boolean.FALSE;
    
    public FormValorVendaAvulsaPreVenda() {
        initComponents();     
        
        txtValor.setPlaceholder("Ex: 10,00");
        // Alpha 0 makes the dialog's own background fully transparent.
        setBackground(new Color(0, 0, 0, 0));
        
        // Runs on every new instance, before processar reads getCodigoProdutoVendaAvulsa from the
        // same PARAMETRO_SISTEMA object.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape fires while any component in the dialog has
        // focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape puts these pre-sale fields back to their starting text: blank code and
                // info label, quantity "1", both discounts "0.0". Closing through FECHAR or a
                // successful processar does not run this reset.
                FormPreVenda.txtDescricaoVenda.setText("LANÇAMENTO DE PRODUTOS - PRÉ-VENDA");
                FormPreVenda.getInstancia().txtCodigo.setText("");                
                FormPreVenda.getInstancia().txtQuantidade.setText("1");
                FormPreVenda.txtDescontoProduto.setText("0.0");
                FormPreVenda.txtDescontoProdutoPorcentagem.setText("0.0");
                FormPreVenda.lbInformacaoProduto.setText("");

                janela = null;
                formLiberacao = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        txtValor.grabFocus();
        txtValor.selectAll();
        
    }
    
    /**
     * Creates the dialog on first use and then returns the same object until fecharFormulario or
     * Escape clears formLiberacao.
     */
    public static FormValorVendaAvulsaPreVenda getInstancia() {
        if (formLiberacao == null) {
            formLiberacao = new FormValorVendaAvulsaPreVenda();
        }
        return formLiberacao;
    }
    
    
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        txtValor = new SJTextFieldPlaceholder();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMaximumSize(new Dimension(396, 226));
        setMinimumSize(new Dimension(396, 226));
        setUndecorated(true);
        setPreferredSize(new Dimension(396, 226));
        setSize(new Dimension(396, 226));

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("VENDA AVULSA");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new BorderLayout());

        panelQuantidadeLancada1.setBackground(new Color(255, 255, 204));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(255, 255, 204));
        panelQuantidadeLancada1.setLayout(new BorderLayout());

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValor.setDisabledTextColor(new Color(175, 175, 140));
        txtValor.setDoubleBuffered(true);
        txtValor.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtValor.setOpaque(false);
        // Only Enter is acted on; every other key goes to normal text editing.
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelQuantidadeLancada1.add(txtValor, BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("CONFIRMAR");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 18));
        btSim.setPreferredSize(new Dimension(175, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("FECHAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 18));
        btNao.setPreferredSize(new Dimension(175, 54));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void btSimActionPerformed(ActionEvent evt) {
        processar();
    }
    private void btNaoActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private SJTextFieldPlaceholder txtValor;

    private void txtValorKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode()== KeyEvent.VK_ENTER){   
            processar();
        }
    }
    
    /**
     * Clears both references before disposing, so getInstancia builds a fresh dialog next time
     * instead of reusing a disposed one.
     */
    private void fecharFormulario() {
        janela = null;
        formLiberacao = null;
        dispose();
    }
    
    /**
     * A parse failure is handled here and still closes the dialog. A missing loose-sale product
     * throws NegocioException, which this method does not catch, so it skips the final
     * fecharFormulario and leaves the dialog open.
     */
    private void processar(){
        double valor=0.0d;
        
        try {
            // Comma is turned into a dot before parsing: "10,00" becomes "10.00" and parses to
            // 10.0. "1.000,50" becomes "1.000.50" and an empty field stays "". Both throw
            // NumberFormatException and jump to the catch.
            valor = Double.parseDouble(txtValor.getText().replace(",", "."));

            // Copies the raw typed text, comma included, not the parsed number.
            FormPreVenda.txtDescontoProduto.setText(txtValor.getText());

            // The product is looked up by the loose-sale code taken from the system parameters.
            Optional<Produto> registro = ProdutoBuscaProdutoCodigoBarras.buscar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            
            if(!registro.isPresent()){
                throw new NegocioException("Produto com código de venda avulsa não localizado");
            }                
            
            // Pre-fills the description dialog with the product's description, then focuses and
            // selects it so typing replaces the whole text.
            janela = FormDescricaoVendaAvulsaPreVenda.getInstancia();
            FormDescricaoVendaAvulsaPreVenda.getInstancia().txtValor.setText(registro.get().getDescricao());
            FormDescricaoVendaAvulsaPreVenda.getInstancia().txtValor.grabFocus();
            FormDescricaoVendaAvulsaPreVenda.getInstancia().txtValor.selectAll();
            ChamarDialog.chamar(janela, true);
            
            // Runs after ChamarDialog.chamar returns and loads the loose-sale product into the
            // pre-sale screen by the same code.
            FormPreVenda.getInstancia().buscarProduto(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            
        } catch (NumberFormatException e) {
            // On a bad amount the discount field is set to "1" and focus moves to the pre-sale
            // code field. The dialog then still closes below.
            FormPreVenda.txtDescontoProduto.setText("1");
            FormPreVenda.getInstancia().txtCodigo.requestFocus();
        }
        
        // Reached after success or a NumberFormatException, but not after the NegocioException
        // above.
        fecharFormulario();
    }
    
    

}
