package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import java.awt.event.KeyEvent;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Formulário responsável por exibir a linha digitável de um boleto bancário.
 *
 * Esta janela apresenta a linha digitável gerada para o boleto.
 */
public class FormExibirLinhaDigitavelBoleto extends JDialog {

    private JDialog janela;

    /** Variável estática única para acessar o formulário a qualquer momento. */
    private static FormExibirLinhaDigitavelBoleto instancia;

    /** Componentes de interface. */
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;

    /** Campo de texto que exibe a linha digitável do boleto. */
    public JTextField txtLinhaDigitavel;

    /**
     * Construtor principal.
     * Inicializa a janela e configura atalhos (ESC para fechar).
     */
    public FormExibirLinhaDigitavelBoleto() {
        // initComponents must run before the root pane key bindings and window listener are added.
        initComponents();

        // Ícone da janela.
        setIconImage(new IconeSistema().iconeDoSistema());

        // Adiciona atalho para fechar a tela utilizando ESC.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // ESC closes this dialog right away, with no confirmation step.
                fecharForm();
            }
        };

        // Mapeamento da tecla ESC → ação de fechar o formulário.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW lets ESC work even while the text field holds focus.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Listener para fechar ao clicar no X da janela.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharForm();
            }
        });
    }

    /**
     * Método para obter a instância única do formulário (padrão Singleton).
     *
     * @return instância única de FormExibirLinhaDigitavelBoleto.
     */
    public static FormExibirLinhaDigitavelBoleto getInstancia() {
        // This creates the dialog lazily and then reuses it until fecharForm clears it. There is
        // no locking, so callers stay on the Swing event thread.
        if (instancia == null) {
            instancia = new FormExibirLinhaDigitavelBoleto();
        }
        return instancia;
    }

    /**
     * Método responsável pela criação dos componentes gráficos.
     */
    private void initComponents() {

        // Componentes principais da janela.
        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        txtLinhaDigitavel = new JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        // This must stay before pack(), because pack makes the window displayable and
        // setUndecorated would then throw.
        setUndecorated(true); // Remove bordas padrões do SO.

        // Configuração do painel interno.
        jInternalFrame1.setTitle("Linha Digitável do Boleto");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Painel principal interno.
        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new BorderLayout());

        // Campo que exibe a linha digitável.
        txtLinhaDigitavel.setEditable(false);
        txtLinhaDigitavel.setBackground(new Color(0, 0, 0));
        txtLinhaDigitavel.setFont(new Font("Segoe UI", Font.PLAIN, 24));
        txtLinhaDigitavel.setForeground(new Color(255, 255, 51));
        txtLinhaDigitavel.setHorizontalAlignment(SwingConstants.CENTER);

        jPanel1.add(txtLinhaDigitavel, BorderLayout.CENTER);

        // AbsoluteLayout gets its preferred size from these constraints, so pack sizes the window
        // around this 901 x 77 panel.
        jInternalFrame1.getContentPane().add(
                jPanel1,
                new AbsoluteConstraints(0, 0, 901, 77)
        );

        // Adiciona o painel à janela principal.
        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack(); // Ajusta automaticamente o tamanho da janela.
    }

    /**
     * Fecha e libera a instância atual do formulário.
     */
    private void fecharForm() {
        janela = null;
        // Resetting the static reference makes the next getInstancia return a new dialog, not this
        // disposed one.
        instancia = null;
        dispose();
    }
}
